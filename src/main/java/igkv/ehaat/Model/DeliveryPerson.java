/*
 * Holds one delivery person's id, name, photo, price per km, transport, address, distance text and
 * mobile number, all as Strings fixed at construction.
 */
package igkv.ehaat.Model;

public class DeliveryPerson {
    public String userId;
    public String farmerName;
    public String profilePhoto;
    /**
     * Kept as text, so nothing here parses, rounds or checks it as a number.
     */
    public String pricePerKm;
    public String transportLabel;
    public String address;
    public String distanceLabel;
    public String mobileNumber;

    /**
     * All eight parameters are Strings, so the caller must keep this exact order; a swap still
     * compiles.
     */
    public DeliveryPerson(String userId, String farmerName, String profilePhoto, String pricePerKm, String transportLabel, String address, String distanceLabel, String mobileNumber) {
        this.userId = userId;
        this.farmerName = farmerName;
        this.profilePhoto = profilePhoto;
        this.pricePerKm = pricePerKm;
        this.transportLabel = transportLabel;
        this.address = address;
        this.distanceLabel = distanceLabel;
        this.mobileNumber = mobileNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getPricePerKm() {
        return pricePerKm;
    }

    public String getTransportLabel() {
        return transportLabel;
    }

    public String getAddress() {
        return address;
    }

    public String getDistanceLabel() {
        return distanceLabel;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
