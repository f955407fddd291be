// Stand-in for dcm4che2's DicomOutputStream, over PixelMed.
package org.dcm4che2.io;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.DicomException;
import com.pixelmed.dicom.TagFromName;
import com.pixelmed.dicom.TransferSyntax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.dcm4che2.data.DicomObject;

public class DicomOutputStream extends FileOutputStream {

    public DicomOutputStream(File file) throws IOException {
        super(file);
    }

    public void writeDicomFile(DicomObject dcm) throws IOException {
        String syntax = Attribute.getSingleStringValueOrDefault(dcm, TagFromName.TransferSyntaxUID,
                TransferSyntax.ExplicitVRLittleEndian);
        try {
            dcm.write(this, syntax, true, true);
        } catch (DicomException e) {
            throw new IOException(e);
        }
    }
}
