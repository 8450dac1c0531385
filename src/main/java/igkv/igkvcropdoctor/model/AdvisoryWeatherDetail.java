/*
 * Holds a title and a date string, both fixed at construction, with no further logic.
 */
package igkv.igkvcropdoctor.model;

/** One day's value of a weather factor. */
public class AdvisoryWeatherDetail {
    private final String title;
    private final String date;

    public AdvisoryWeatherDetail(int id, String title, String date) {
        this.title = title;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
