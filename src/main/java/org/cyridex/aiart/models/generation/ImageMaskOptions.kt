/*
 * Carries an image with its mask applied, the bare mask and the edited shapes across Android
 * Parcel boundaries. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, since a Parcel stores no field names and a mismatch would misread every later value.
 */
package org.cyridex.aiart.models.generation

import android.os.Parcel
import android.os.Parcelable
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource

data class ImageMaskOptions(
    val imageWithMask: ImageSource.Local,
    val imageMask: ImageSource.Local,
    val shapes: List<ImageEditorShape>,
) : Parcelable {

    /**
     * Reads back in write order. List(size) calls readParcelable once per counted shape, and !!
     * throws if an entry comes back null.
     */
    constructor(parcel: Parcel) : this(
        imageWithMask = ImageSource.Local.CREATOR.createFromParcel(parcel),
        imageMask = ImageSource.Local.CREATOR.createFromParcel(parcel),
        shapes = List(parcel.readInt()) { parcel.readParcelable<ImageEditorShape>(ImageEditorShape::class.java.classLoader)!! },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        imageWithMask.writeToParcel(parcel, flags)
        imageMask.writeToParcel(parcel, flags)
        // Shape count first, then each shape written in place
        parcel.writeInt(shapes.size)
        for (shape in shapes) {
            parcel.writeParcelable(shape, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ImageMaskOptions> {
        override fun createFromParcel(parcel: Parcel): ImageMaskOptions {
            return ImageMaskOptions(parcel)
        }

        override fun newArray(size: Int): Array<ImageMaskOptions?> {
            return arrayOfNulls(size)
        }
    }
}
