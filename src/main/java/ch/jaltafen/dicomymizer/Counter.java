/*
 * Counts the listed DICOM files per hierarchy path, joining the values of the given tags with
 * slashes, and prints each path with its count. Unreadable files are skipped.
 */
package ch.jaltafen.dicomymizer;

import com.google.common.collect.Multiset;
import com.google.common.collect.TreeMultiset;

import java.io.BufferedReader;
import java.io.IOException;

import org.dcm4che2.data.DicomObject;

/**
 * Reads DICOM file paths one per line and prints how many fall in each hierarchy folder.
 */
public class Counter {

    public static void main(String[] args) throws IOException {

        if (args.length < 1) {
            System.out.println("Usage: counter attrsToBuildHierarchy [filesList]");
            return;
        }

        int tagsToBuildHierarchy[] = Anonymizer.readTags(args[0]);
        BufferedReader br = Anonymizer.filesList(args, 1);
        // A TreeMultiset keeps paths sorted, so P1/OT prints before P2/OT.
        Multiset<String> counts = TreeMultiset.create();
        String fileName;
        while ((fileName = br.readLine()) != null) {
            DicomObject dcm = Anonymizer.readDicom(fileName);
            if (dcm == null) {
                continue;
            }
            String path = "", separator = "";
            for (int t : tagsToBuildHierarchy) {
                // Unlike Copyist, values are not checked: a missing tag adds the text null, and a
                // value holding a slash adds extra levels. For PatientID and Modality a file
                // gives, for example, P1/OT.
                path += separator + dcm.getString(t);
                separator = "/";
            }
            counts.add(path);
        }
        for (Multiset.Entry<String> e : counts.entrySet()) {
            System.out.println(e.getElement() + " " + e.getCount());
        }
    }
}
