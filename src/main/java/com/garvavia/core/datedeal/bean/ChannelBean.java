/*
 * Carries one channel's id, name, picture, three stream addresses and a numeric type as a
 * Serializable value with plain accessors and a toString listing all seven fields.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized copies fail to read back.
 */
public class ChannelBean implements Serializable{
    private String Id;
    private String name;
    private String  addresshttpURL;
    private String addresstrtmpURL;
    private String addressHLSURL;
    private String channelPic;
    /**
     * type is a primitive int that starts at 0, so an unset type cannot be told apart from an
     * explicit 0.
     */
    private int type;
    public String getAddressHLSURL() {
        return addressHLSURL;
    }
    public void setAddressHLSURL(String addressHLSURL) {
        this.addressHLSURL = addressHLSURL;
    }
    public String getChannelPic() {
        return channelPic;
    }
    public void setChannelPic(String channelPic) {
        this.channelPic = channelPic;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        // The field is named Id with a capital letter and the parameter id, so the two names
        // differ by case and no this. prefix is needed.
        Id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddresshttpURL() {
        return addresshttpURL;
    }

    public void setAddresshttpURL(String addresshttpURL) {
        this.addresshttpURL = addresshttpURL;
    }

    public String getAddresstrtmpURL() {
        return addresstrtmpURL;
    }

    public void setAddresstrtmpURL(String addresstrtmpURL) {
        this.addresstrtmpURL = addresstrtmpURL;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChannelBean [Id=" + Id + ", name=" + name + ", addresshttpURL="
                + addresshttpURL + ", addresstrtmpURL=" + addresstrtmpURL
                + ", addressHLSURL=" + addressHLSURL + ", channelPic="
                + channelPic + ", type=" + type + "]";
    }

}
