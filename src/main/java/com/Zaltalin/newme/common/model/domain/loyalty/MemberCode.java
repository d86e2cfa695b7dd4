/*
 * Holds one loyalty member code record and lets Android pass it between components as a
 * Parcelable. Lombok generates the accessors, equals, hashCode, toString and builder. The CREATOR
 * rebuilds an instance through that builder by reading fields in exactly the order writeToParcel
 * writes them, so both lists must change together.
 */
package com.Zaltalin.newme.common.model.domain.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class MemberCode implements Parcelable {

    private int idCode;
    private long idMember;
    private String expiryDate;
    private boolean isSend;
    private long idMemberUsed;
    private int code_id;
    private int idMegacodeGroup;
    private String code;
    private int type;
    private String createdDate;
    private int idCode_MemberDeliveredReward;
    private int idReward;
    private int points;
    private String requestDate;
    private String deliveredDate;
    private String canceledDate;

    /**
     * Each read must match the type and position of its write: reading a long where an int was
     * written would shift every later field.
     */
    public static final Creator<MemberCode> CREATOR = new Creator<MemberCode>() {
        @Override
        public MemberCode createFromParcel(Parcel source) {
            return MemberCode.builder()
                    .idCode(source.readInt())
                    .idMember(source.readLong())
                    .expiryDate(source.readString())
                    .isSend(source.readByte() != 0)
                    .idMemberUsed(source.readLong())
                    .code_id(source.readInt())
                    .idMegacodeGroup(source.readInt())
                    .code(source.readString())
                    .type(source.readInt())
                    .createdDate(source.readString())
                    .idCode_MemberDeliveredReward(source.readInt())
                    .idReward(source.readInt())
                    .points(source.readInt())
                    .requestDate(source.readString())
                    .deliveredDate(source.readString())
                    .canceledDate(source.readString())
                    .build();
        }

        @Override
        public MemberCode[] newArray(int size) {
            return new MemberCode[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idCode);
        dest.writeLong(this.idMember);
        // String fields such as the dates may be null; Parcel.writeString records a null and
        // readString returns it as null.
        dest.writeString(this.expiryDate);
        // isSend is written as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.isSend ? 1 : 0));
        dest.writeLong(this.idMemberUsed);
        dest.writeInt(this.code_id);
        dest.writeInt(this.idMegacodeGroup);
        dest.writeString(this.code);
        dest.writeInt(this.type);
        dest.writeString(this.createdDate);
        dest.writeInt(this.idCode_MemberDeliveredReward);
        dest.writeInt(this.idReward);
        dest.writeInt(this.points);
        dest.writeString(this.requestDate);
        dest.writeString(this.deliveredDate);
        dest.writeString(this.canceledDate);
    }

}
