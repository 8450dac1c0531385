/*
 * Holds a problem type: its language id, type id and name, an insert timestamp string, and two
 * image references, image_path and image_path_url, all kept exactly as given. It does not
 * implement Serializable, so it cannot be stored in a Bundle with putSerializable.
 */
package igkv.igkvcropdoctor.model;

/** A kind of crop problem (disease, insect pest ...) in one language, with its image. */
public class DB_CD__Crop_Problem_Type {
    private final int language_id;
    private final int problem_type_id;
    private final String problem_type_name;
    /**
     * A raw string; nothing here parses it or checks its format.
     */
    private final String insertDateTime;
    private final String image_path;
    private final String image_path_url;

    public DB_CD__Crop_Problem_Type(int language_id, int problem_type_id, String problem_type_name,
                                    String insertDateTime, String image_path, String image_path_url) {
        this.language_id = language_id;
        this.problem_type_id = problem_type_id;
        this.problem_type_name = problem_type_name;
        this.insertDateTime = insertDateTime;
        this.image_path = image_path;
        this.image_path_url = image_path_url;
    }

    public int get_Language_Id() {
        return language_id;
    }

    public int get_Problem_Type_Id() {
        return problem_type_id;
    }

    public String get_Problem_Type_Name() {
        return problem_type_name;
    }

    public String get_Insert_Date_Time() {
        return insertDateTime;
    }

    public String get_Image_Path() {
        return image_path;
    }

    public String get_Image_Path_URL() {
        return image_path_url;
    }
}
