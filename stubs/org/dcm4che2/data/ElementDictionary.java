// Stand-in for dcm4che2's ElementDictionary, over PixelMed.
package org.dcm4che2.data;

import com.pixelmed.dicom.AttributeTag;
import com.pixelmed.dicom.DicomDictionary;

public class ElementDictionary {

    public static ElementDictionary getDictionary() {
        return new ElementDictionary();
    }

    public int tagForName(String name) {
        AttributeTag tag = DicomDictionary.StandardDictionary.getTagFromName(name);
        // Unknown names throw NullPointerException here, not dcm4che2's IllegalArgumentException.
        return tag.getGroup() << 16 | tag.getElement();
    }
}
