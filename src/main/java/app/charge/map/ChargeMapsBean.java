/*
 * Serializable value object for one charging station: coordinates plus seven text fields. equals,
 * hashCode and toString each cover all nine fields in the same declaration order. Two beans are
 * equal when every field matches. The no-argument constructor gives zeros and empty strings, so a
 * default bean has no null text fields.
 */
package app.charge.map;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 充电站数据类
 */
public final class ChargeMapsBean implements Serializable {

    public double lat;
    public double lng;
    public String name; // 充电站名称
    public String address; // 充电站地址
    public String electricizePrice; // 电费
    public String businessTime; // 营业时间
    public String payTypeDesc; // 收费方式
    public String parks; // 停车位
    public String quantity; // 数量


    /**
     * 用于数据类比较的函数实现
     *
     * @param other 要比较的另一个对象
     * @return 如果当前对象与另一个对象相等则返回 true，否则返回 false
     */
    @Override
    public boolean equals(Object other) {
        // 检查引用相等性
        if (this == other) return true;

        // 检查类型相等性
        if (!(other instanceof ChargeMapsBean)) return false;

        // 转换对象为 ChargeMapsBean 类型
        ChargeMapsBean otherBean = (ChargeMapsBean) other;

        // 进行属性值比较
        if (!Intrinsics.areEqual(Double.valueOf(lat), Double.valueOf(otherBean.lat))) return false;
        // The doubles are boxed, so equality follows Double.equals rather than ==: NaN equals NaN,
        // while 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual(Double.valueOf(lng), Double.valueOf(otherBean.lng))) return false;
        // areEqual is null-safe, so two null names count as equal here.
        if (!Intrinsics.areEqual(name, otherBean.name))
            return false;
        if (!Intrinsics.areEqual(address, otherBean.address))
            return false;
        if (!Intrinsics.areEqual(electricizePrice, otherBean.electricizePrice))
            return false;
        if (!Intrinsics.areEqual(businessTime, otherBean.businessTime))
            return false;
        if (!Intrinsics.areEqual(payTypeDesc, otherBean.payTypeDesc))
            return false;
        if (!Intrinsics.areEqual(parks, otherBean.parks))
            return false;
        if (!Intrinsics.areEqual(quantity, otherBean.quantity))
            return false;

        // 所有属性相等则对象相等，否则不相等
        return true;
    }

    /**
     * 计算哈希值
     *
     * @return 由所有属性组合得到的哈希值
     */
    @Override
    public int hashCode() {
        // Combines the same nine fields that equals compares, so equal beans give equal hashes.
        // Each step multiplies by 31 and adds the next field's hash; int overflow just wraps.
        int result = Double.hashCode(lat);
        result = 31 * result + Double.hashCode(lng);
        // Calls hashCode on each string field directly, so every text field must be non-null when
        // the hash is taken.
        result = 31 * result + name.hashCode();
        result = 31 * result + address.hashCode();
        result = 31 * result + electricizePrice.hashCode();
        result = 31 * result + businessTime.hashCode();
        result = 31 * result + payTypeDesc.hashCode();
        result = 31 * result + parks.hashCode();
        result = 31 * result + quantity.hashCode();
        return result;
    }

    /**
     * 用于数据类的 toString 方法实现
     *
     * @return 以字符串形式返回对象的属性值
     */
    @Override
    public String toString() {
        // Produces text such as "ChargeMapsBean(lat=30.1, lng=120.2, name=..., ...,
        // quantity=...)"; a null field prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("ChargeMapsBean(");
        sb.append("lat=").append(lat).append(", ");
        sb.append("lng=").append(lng).append(", ");
        sb.append("name=").append(name).append(", ");
        sb.append("address=").append(address).append(", ");
        sb.append("electricizePrice=").append(electricizePrice).append(", ");
        sb.append("businessTime=").append(businessTime).append(", ");
        sb.append("payTypeDesc=").append(payTypeDesc).append(", ");
        sb.append("parks=").append(parks).append(", ");
        sb.append("quantity=").append(quantity);
        sb.append(")");
        return sb.toString();
    }

    public ChargeMapsBean() {
        // Empty strings rather than nulls keep hashCode and StringUtils.orPlaceholder usable on a
        // default bean.
        this(0.0, 0.0, "", "", "", "", "", "", "");
    }

    public ChargeMapsBean(double lat, double lng, String name, String address, String electricizePrice, String businessTime, String payTypeDesc, String parks, String quantity) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.address = address;
        this.electricizePrice = electricizePrice;
        this.businessTime = businessTime;
        this.payTypeDesc = payTypeDesc;
        this.parks = parks;
        this.quantity = quantity;
    }


}
