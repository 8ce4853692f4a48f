/*
 * Holds one page of goods parsed from the response. Each Records item is Parcelable so a product
 * can be put into an Intent or Bundle. writeToParcel and the Parcel constructor write and read the
 * fields in one fixed order.
 */
package com.ixsalix.huixinxuan.net.api.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分页数据
 */
public class GoodsData {
    /**
     * Left null when the response has no records field.
     */
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    /**
     * Prices, amounts and counts are kept as strings exactly as received, so any arithmetic needs
     * parsing first.
     */
    public static class Records implements Parcelable {
        private List<String> smallImages;
        private String pictUrl;
        private String title;
        private String rebateMoney;
        private String couponAmount;
        private String userType;
        private String zkFinalPrice;
        private String hxxPrice;
        private String volume;
        private String itemId;
        private String couponStartTime;
        private String couponEndTime;
        private boolean secKillGoods;

        /**
         * Reads fields in the same order writeToParcel writes them. Any field added, removed or
         * reordered must change in both places, or every later field is read from the wrong slot.
         */
        protected Records(Parcel in) {
            smallImages = in.createStringArrayList();
            pictUrl = in.readString();
            title = in.readString();
            rebateMoney = in.readString();
            couponAmount = in.readString();
            userType = in.readString();
            zkFinalPrice = in.readString();
            hxxPrice = in.readString();
            volume = in.readString();
            itemId = in.readString();
            couponStartTime = in.readString();
            couponEndTime = in.readString();
            // A boolean travels as one byte: 1 for true, 0 for false. Any nonzero byte reads back
            // as true.
            secKillGoods = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list written by writeStringList is read back as null by
            // createStringArrayList, so a missing image list survives the round trip.
            dest.writeStringList(smallImages);
            dest.writeString(pictUrl);
            dest.writeString(title);
            dest.writeString(rebateMoney);
            dest.writeString(couponAmount);
            dest.writeString(userType);
            dest.writeString(zkFinalPrice);
            dest.writeString(hxxPrice);
            dest.writeString(volume);
            dest.writeString(itemId);
            dest.writeString(couponStartTime);
            dest.writeString(couponEndTime);
            dest.writeByte((byte) (secKillGoods ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android finds this field by its exact name, CREATOR, and uses it to rebuild Records from
         * a Parcel and to size arrays.
         */
        public static final Creator<Records> CREATOR = new Creator<Records>() {
            @Override
            public Records createFromParcel(Parcel in) {
                return new Records(in);
            }

            @Override
            public Records[] newArray(int size) {
                return new Records[size];
            }
        };

        public List<String> getSmallImages() {
            // Replaces a missing list with an empty one and stores it. Callers therefore never
            // receive null, and later calls return that same list.
            if (smallImages == null) {
                smallImages = new ArrayList<>();
            }
            return smallImages;
        }

        public String getPictUrl() {
            return pictUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getRebateMoney() {
            return rebateMoney;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getUserType() {
            return userType;
        }

        public String getZkFinalPrice() {
            return zkFinalPrice;
        }

        public String getHxxPrice() {
            return hxxPrice;
        }

        public String getVolume() {
            return volume;
        }

        public String getItemId() {
            return itemId;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public boolean isSecKillGoods() {
            return secKillGoods;
        }
    }
}
