package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;

public final class ModuleAvailabilityResponseCreator implements Parcelable.Creator {
    @Override
    public final ModuleAvailabilityResponse createFromParcel(Parcel parcel) {
        boolean modulesAvailable = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int availabilityStatus = 0;
        // Fields are read by id until the object end. Unknown ids are skipped, so absent fields
        // keep their defaults: false and 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    modulesAvailable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    availabilityStatus = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when parsing overran the declared end of the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ModuleAvailabilityResponse(modulesAvailable, availabilityStatus);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ModuleAvailabilityResponse[size];
    }
}
