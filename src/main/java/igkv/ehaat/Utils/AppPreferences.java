package igkv.ehaat.Utils;

import android.content.Context;

/** e-Haat's view of the farmer's settings (see igkv.igkvcropdoctor.common.AppPreferences). */
public class AppPreferences extends igkv.igkvcropdoctor.common.AppPreferences {
    public AppPreferences(Context context) {
        super(context);
    }

    /** The product list's filter: a category id, 0 for all. */
    public int getFilterCategoryId() {
        return prefs.getInt("filter_category_id", 0);
    }

    public void setFilterCategoryId(int categoryId) {
        prefs.edit().putInt("filter_category_id", categoryId).apply();
    }

    public void clearFilterOptions(Context context) {
        prefs.edit().remove("filter_category_id").apply();
    }
}
