// Stand-in for the Baidu location SDK: one location result, filled by the stand-in LocationClient
// from Android's LocationManager fix and Geocoder address. Without a fix, latitude and longitude
// are Double.MIN_VALUE.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationFail = 67;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    String locTypeDescription = "";
    String time = "";
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    float direction;
    float speed;
    double altitude;
    boolean hasAltitude;
    int satelliteNumber;
    String countryCode = "";
    String country = "";
    String province = "";
    String city = "";
    String cityCode = "";
    String district = "";
    String town = "";
    String street = "";
    String streetNumber = "";
    String addrStr = "";
    String locationDescribe = "";

    BDLocation(int locType, String locTypeDescription) {
        this.locType = locType;
        this.locTypeDescription = locTypeDescription;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** The stand-in cannot judge GPS quality: always 0, unknown. */
    public int getGpsAccuracyStatus() {
        return 0;
    }

    /** The stand-in cannot tell indoors from outdoors: always -1, unknown. */
    public int getUserIndoorState() {
        return -1;
    }

    /** The stand-in knows no carrier: always 0, unknown. */
    public int getOperators() {
        return 0;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** The stand-in looks up no points of interest. */
    public List<Poi> getPoiList() {
        return null;
    }

    /** The stand-in looks up no points of interest. */
    public PoiRegion getPoiRegion() {
        return null;
    }
}
