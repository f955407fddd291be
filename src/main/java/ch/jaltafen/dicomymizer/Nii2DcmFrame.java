/*
 * Builds a Swing window of seven labelled text fields, a Convert button and a status label. Each
 * click passes the field texts, in label order, to PixelMed's NIfTI1ToDicom, whose constructor
 * does the conversion. The two-column grid is filled label, field, label, field, then the button
 * and the status label, so the button sits at index 14; the test finds fields and button by these
 * indexes.
 */
package ch.jaltafen.dicomymizer;

import com.pixelmed.convert.NIfTI1ToDicom;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Converts a NIfTI-1 file to DICOM with the patient, study and series values typed in.
 */
public class Nii2DcmFrame extends JFrame {

    public Nii2DcmFrame() throws FileNotFoundException {
        super("nii2dcm");
        setLayout(new GridLayout(0, 2));
        String[] labels = {"NIfTI file", "DICOM file", "Patient name", "Patient ID", "Study ID",
                "Series number", "Instance number"};
        // Final so the listener can read it; fields[i] goes with labels[i] and is the i-th
        // constructor argument.
        final JTextField[] fields = new JTextField[labels.length];
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new JTextField(20);
            add(new JLabel(labels[i]));
            add(fields[i]);
        }
        final JLabel status = new JLabel();
        JButton button = new JButton("Convert");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    new NIfTI1ToDicom(fields[0].getText(), fields[1].getText(), fields[2].getText(),
                            fields[3].getText(), fields[4].getText(), fields[5].getText(),
                            fields[6].getText());
                    status.setText("Written " + fields[1].getText());
                } catch (Exception e1) {
                    status.setText(e1.getMessage());
                }
            }
        });
        add(button);
        add(status);
        // pack only sizes the window; nothing here makes it visible.
        pack();
    }
}
