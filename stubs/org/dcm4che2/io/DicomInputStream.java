// Stand-in for dcm4che2's DicomInputStream, over PixelMed.
package org.dcm4che2.io;

import com.pixelmed.dicom.DicomException;
import com.pixelmed.dicom.DicomFileUtilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.dcm4che2.data.DicomObject;

public class DicomInputStream extends FileInputStream {

    private final File file;

    public DicomInputStream(File file) throws IOException {
        super(file);
        this.file = file;
    }

    public DicomObject readDicomObject() throws IOException {
        if (!DicomFileUtilities.isDicomOrAcrNemaFile(file)) {
            throw new IOException("Not DICOM: " + file);
        }
        DicomObject dcm = new DicomObject();
        try {
            dcm.read(new com.pixelmed.dicom.DicomInputStream(new BufferedInputStream(this)));
        } catch (DicomException e) {
            throw new IOException(e);
        }
        return dcm;
    }
}
