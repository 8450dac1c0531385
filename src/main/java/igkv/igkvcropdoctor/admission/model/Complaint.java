package igkv.igkvcropdoctor.admission.model;

/** A complaint of the farmer's list: its number, sub-type (category), date, status, type (problem) and text. */
public class Complaint {
    public String srNo, category, date, status, problem, description;

    public Complaint(String srNo, String category, String date, String status, String problem, String description) {
        this.srNo = srNo;
        this.category = category;
        this.date = date;
        this.status = status;
        this.problem = problem;
        this.description = description;
    }
}
