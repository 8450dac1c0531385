/*
 * Holds one expert's id and profile texts as final fields set once by the constructor, and turns
 * the photo, stored as Base64 text, into a Bitmap only when it is read. Every getter returns its
 * field as stored, except getExpert_photo, which passes the text through the static decodePhoto.
 */
package igkv.igkvcropdoctor.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/** An expert of the university whom a farmer can book an appointment with; the photo comes as Base64 text. */
public class Experts {
    private final int expert_id;
    /**
     * The photo stays Base64 text here; it becomes a Bitmap only in getExpert_photo.
     */
    private final String expert_name, designation, speciality, experience, department, location, language, expert_photo;

    public Experts(int expert_id, String expert_name, String designation, String speciality, String experience,
                   String department, String location, String language, String expert_photo) {
        this.expert_id = expert_id;
        this.expert_name = expert_name;
        this.designation = designation;
        this.speciality = speciality;
        this.experience = experience;
        this.department = department;
        this.location = location;
        this.language = language;
        this.expert_photo = expert_photo;
    }

    /** Decodes a Base64 photo; null when there is none. */
    public static Bitmap decodePhoto(String photo) {
        // A null or empty string gives null, so callers must handle a missing photo.
        if (photo == null || photo.isEmpty()) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on text that is not valid Base64; nothing
        // here catches it.
        byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not an image it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public int getExpert_id() {
        return expert_id;
    }

    /**
     * Decodes again on every call; the Bitmap is not cached.
     */
    public Bitmap getExpert_photo() {
        return decodePhoto(expert_photo);
    }

    public String getExpert_name() {
        return expert_name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getExperience() {
        return experience;
    }

    public String getDepartment() {
        return department;
    }

    public String getLocation() {
        return location;
    }

    public String getLanguage() {
        return language;
    }
}
