/*
 * Copies each DICOM file named in the list, byte for byte, into a folder under the output
 * directory built from the values of the given tags in order. Anonymizer supplies the tag list,
 * the list reader and DICOM parsing, and files it cannot read are skipped.
 */
package ch.jaltafen.dicomymizer;

import com.google.common.io.Files;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import org.dcm4che2.data.DicomObject;

/**
 * Reads DICOM file paths one per line and copies each file unchanged into its hierarchy folder.
 */
public class Copyist {

    public static void main(String[] args) throws IOException {

        if (args.length < 2) {
            System.out.println("Usage: copyist attrsToBuildHierarchy outputDir [filesList]");
            return;
        }

        int tagsToBuildHierarchy[] = Anonymizer.readTags(args[0]);
        BufferedReader br = Anonymizer.filesList(args, 2);
        String fileName;
        while ((fileName = br.readLine()) != null) {
            DicomObject dcm = Anonymizer.readDicom(fileName);
            if (dcm == null) {
                continue;
            }
            String dir = args[1];
            for (int t : tagsToBuildHierarchy) {
                String value = dcm.getString(t);
                // If any tag's value fails Anonymizer.isPathSegment, the file gets no copy at all;
                // the test expects a patient ID of x/y to be rejected here.
                if (!Anonymizer.isPathSegment(value)) {
                    dir = null;
                    break;
                }
                dir += "/" + value;
            }
            if (dir == null) {
                System.err.println("Invalid hierarchy value in " + fileName);
                continue;
            }
            // The copy keeps the source's base name, so two sources with the same name and the
            // same tag values land on one output path and the later one overwrites the earlier.
            File f = new File(fileName), outFile = new File(dir, f.getName());
            System.out.println(outFile);
            Files.createParentDirs(outFile);
            Files.copy(f, outFile);
        }
    }
}
