// Stand-in for dcm4che2's DicomObject, over PixelMed.
package org.dcm4che2.data;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.AttributeTag;

public class DicomObject extends AttributeList {

    /**
     * Unlike dcm4che2, returns no removed element.
     */
    public void remove(int tag) {
        remove(new AttributeTag(tag >>> 16, tag & 0xFFFF));
    }

    public String getString(int tag) {
        return Attribute.getSingleStringValueOrNull(this, new AttributeTag(tag >>> 16, tag & 0xFFFF));
    }
}
