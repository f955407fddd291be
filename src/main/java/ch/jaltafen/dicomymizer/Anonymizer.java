/*
 * Reads DICOM file paths one per line from a file or standard input, removes the attributes named
 * in one text file, and writes each result under the output directory in subdirectories named by
 * the values of the attributes listed in a second file. readTags turns attribute names into tag
 * numbers through the dcm4che dictionary, and isPathSegment checks each hierarchy value so it
 * stays a single directory level. A set of output paths makes a later file that maps to an
 * existing path be skipped. Originals are deleted after writing when the fourth argument is
 * positive.
 */
package ch.jaltafen.dicomymizer;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dcm4che2.data.DicomObject;
import org.dcm4che2.data.ElementDictionary;
import org.dcm4che2.io.DicomInputStream;
import org.dcm4che2.io.DicomOutputStream;

public class Anonymizer {

    public static void main(String[] args) throws IOException {

        if (args.length < 4) {
            System.out.println("Usage: anonymizer attrsToAnonymize attrsToBuildHierarchy outputDir removeOriginals [filesList]");
            return;
        }

        int tagsToAnonymize[] = readTags(args[0]);
        int tagsToBuildHierarchy[] = readTags(args[1]);

        String outputDir = args[2];
        // Any value above zero turns on deletion; text that is not an integer throws
        // NumberFormatException before any file is read.
        int removeOriginals = Integer.parseInt(args[3]);
        InputStream is;
        if (args.length > 4) {
            is = new FileInputStream(args[4]);  // Stdin redirected to a file
        } else {
            is = System.in;
        }
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        // Holds every output path produced in this run, so a second input that maps to the same
        // path is skipped instead of overwriting the first.
        Set<String> written = new HashSet<>();
        while (true) {
            String fileName = br.readLine();
            if (fileName == null) break;
            File f = new File(fileName);
            DicomInputStream dis = null;
            DicomObject dcm;
            try {
                dis = new DicomInputStream(f);
                // A read failure is logged and the loop moves to the next line, so one bad file
                // does not stop the batch.
                dcm = dis.readDicomObject();
            } catch (IOException e) {
                System.err.println("Error reading " + fileName);
                if (dis != null) dis.close();
                continue;
            }
            // Removal runs before the hierarchy is built, so a tag listed in both files has no
            // value left and its segment becomes the text "null".
            for (int t : tagsToAnonymize) {
                dcm.remove(t);
            }
            StringBuilder sb = new StringBuilder(outputDir);
            boolean validHierarchy = true;
            for (int t : tagsToBuildHierarchy) {
                String value = dcm.getString(t);
                // Example: outputDir "out", values "P1" and "CT", and file "img.dcm" give
                // "out/P1/CT/img.dcm".
                if (!isPathSegment(value)) {
                    validHierarchy = false;
                    break;
                }
                sb.append("/");
                sb.append(value);
            }
            if (!validHierarchy) {
                System.err.println("Invalid hierarchy value in " + fileName);
                dis.close();
                continue;
            }
            sb.append("/");
            sb.append(f.getName());
            String outFileName = sb.toString();
            if (!written.add(outFileName)) {
                System.err.println("Duplicate output name for " + fileName);
                dis.close();
                continue;
            }
            System.out.println(outFileName);
            File outFile = new File(outFileName);
            // Creates the hierarchy directories, which usually do not exist yet for a new value.
            Files.createParentDirs(outFile);
            DicomOutputStream dos = new DicomOutputStream(outFile);
            dos.writeDicomFile(dcm);
            dos.close();
            dis.close();
            // Deletion happens only after the copy is written and closed; the boolean result of
            // delete is not checked.
            if (removeOriginals > 0) {
                f.delete();
            }
        }
    }

    static int[] readTags(String fileName) throws IOException {
        ElementDictionary dict = ElementDictionary.getDictionary();
        List<String> names = Files.readLines(new File(fileName), Charsets.UTF_8);
        // Each line of the file, blank ones included, takes one slot, so the array length equals
        // the line count.
        int tags[] = new int[names.size()];
        int i = 0;
        for (String s : names) {
            tags[i++] = dict.tagForName(s);
        }
        return tags;
    }

    static BufferedReader filesList(String[] args, int index) throws IOException {
        return new BufferedReader(new InputStreamReader(
                args.length > index ? new FileInputStream(args[index]) : System.in));
    }

    static DicomObject readDicom(String fileName) throws IOException {
        try (DicomInputStream dis = new DicomInputStream(new File(fileName))) {
            return dis.readDicomObject();
        } catch (IOException e) {
            System.err.println("Error reading " + fileName);
            return null;
        }
    }

    /**
     * Rejects "." and "..", and any value containing a slash, a backslash or the platform
     * separator, so a segment cannot climb out of outputDir or add extra levels; null passes and
     * StringBuilder then appends it as "null".
     */
    static boolean isPathSegment(String s) {
        if (s == null) {
            return true;
        }
        return !(s.equals(".") || s.equals("..")
                || s.indexOf('/') >= 0 || s.indexOf('\\') >= 0
                || s.indexOf(File.separatorChar) >= 0);
    }
}
