/*
 * Holds one booked appointment's strings, each set once in the constructor and never changed. Only
 * the photo is transformed on read: getPhotoString returns a Bitmap decoded by
 * Experts.decodePhoto, not the stored string.
 */
package igkv.igkvcropdoctor.model;

import android.graphics.Bitmap;

/** An appointment the farmer booked: the expert, the date it was sent and the problem written. */
public class BookAppointmentViewModel {
    private final String photoString, employee_Name, designation, speciality, created_Date, problem_Online;

    public BookAppointmentViewModel(String photoString, String employee_Name, String designation, String speciality,
                                    String created_Date, String problem_Online) {
        this.photoString = photoString;
        this.employee_Name = employee_Name;
        this.designation = designation;
        this.speciality = speciality;
        this.created_Date = created_Date;
        this.problem_Online = problem_Online;
    }

    /**
     * Decodes again on every call, since nothing caches the Bitmap; the result for a bad or empty
     * string is whatever Experts.decodePhoto returns.
     */
    public Bitmap getPhotoString() {
        return Experts.decodePhoto(photoString);
    }

    public String getEmployee_Name() {
        return employee_Name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getCreated_Date() {
        return created_Date;
    }

    public String getProblem_Online() {
        return problem_Online;
    }
}
