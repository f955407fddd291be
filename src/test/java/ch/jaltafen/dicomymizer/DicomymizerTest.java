/*
 * Runs each Dicomymizer mode end to end through main. Inputs are DICOM files made from tiny.nii
 * with NIfTI1ToDicom, plus list and tag files written as text, all under a temp directory. dicom,
 * file and text are helpers that write or read files under that directory and return their paths.
 */
package ch.jaltafen.dicomymizer;

import static org.junit.Assert.*;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.pixelmed.convert.NIfTI1ToDicom;

import java.awt.*;
import java.io.*;

import javax.swing.*;

import org.junit.Test;

/**
 * Runs each mode through Dicomymizer.main on files made from a tiny NIfTI file.
 */
public class DicomymizerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own fresh temp directory.
     */
    String dir = Files.createTempDir() + "/", nii = "src/test/resources/tiny.nii";

    String dicom(String name, String patientID) throws Exception {
        new NIfTI1ToDicom(nii, dir + name, "Doe^J", patientID, "1", "1", "1");
        return dir + name;
    }

    String file(String name, String... lines) throws Exception {
        Files.asCharSink(new File(dir + name), Charsets.UTF_8).write(String.join("\n", lines));
        return dir + name;
    }

    String text(String path) throws Exception {
        return new String(Files.toByteArray(new File(path)));
    }

    @Test
    public void anonymizer() throws Exception {
        String a = dicom("a.dcm", "P1");
        new File(dir + "c").mkdir();
        String[] args = {"anonymizer", file("anon", "PatientName"), file("tags", "PatientID", "Modality"),
                dir + "out", "0", file("list", file("b.txt", "text"), dir + "none", a, dicom("c/a.dcm", "P1"))};
        Dicomymizer.main(args);
        assertFalse(text(dir + "out/P1/OT/a.dcm").contains("Doe^J"));
        assertTrue(new File(a).exists());
        // With the flag at 1, only the source a.dcm is expected to vanish. The text file and
        // c/a.dcm, which maps to the same out/P1/OT/a.dcm, stay.
        args[4] = "1";
        Dicomymizer.main(args);
        assertFalse(new File(a).exists());
        assertTrue(new File(dir + "b.txt").exists());
        assertTrue(new File(dir + "c/a.dcm").exists());
    }

    @Test
    public void counter() throws Exception {
        String list = file("list", dicom("a.dcm", "P1"), dicom("b.dcm", "P1"), dicom("c.dcm", "P2"),
                file("d.txt", "text"));
        PrintStream stdout = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // System.out is swapped so that the printed counts can be compared, and it is restored
        // before the assertion.
        System.setOut(new PrintStream(bytes));
        Dicomymizer.main(new String[] {"counter", file("tags", "PatientID", "Modality"), list});
        System.setOut(stdout);
        // Two P1 files and one P2 file, sorted by path; the text file adds nothing.
        assertEquals("P1/OT 2\nP2/OT 1\n", bytes.toString());
    }

    @Test
    public void copyist() throws Exception {
        String a = dicom("a.dcm", "P1");
        Dicomymizer.main(new String[] {"copyist", file("tags", "PatientID"), dir + "out",
                file("list", a, dicom("b.dcm", "P2"), dicom("c.dcm", "x/y"))});
        assertTrue(Files.equal(new File(a), new File(dir + "out/P1/a.dcm")));
        // The x/y patient ID is rejected, so only the P1 and P2 folders exist.
        assertEquals(2, new File(dir + "out").list().length);
    }

    @Test
    public void nii2dcm() throws Exception {
        // With no arguments, main is expected to open a window whose first component is a button;
        // clicking it opens the converter, taken as frame 1.
        Dicomymizer.main(new String[0]);
        String[] values = {nii, dir + "w.dcm", "Doe^J", "P7", "1", "1", "1"};
        // doClick runs the listeners synchronously, so the file is written by the time
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            ((JButton) content(0)[0]).doClick();
            Component[] c = content(1);
            // Each field sits at an odd index just after its label, matching Nii2DcmFrame's
            // layout.
            for (int i = 0; i < values.length; i++) {
                ((JTextField) c[2 * i + 1]).setText(values[i]);
            }
            ((JButton) c[14]).doClick();
        });
        assertTrue(text(values[1]).contains("P7"));
    }

    Component[] content(int frame) {
        return ((JFrame) Frame.getFrames()[frame]).getContentPane().getComponents();
    }
}
