/*
 * Keeps four tables of Crop Doctor content in one SQLite file: crop groups and problem types keyed
 * by language, problems keyed by problem, language and crop, and problem images keyed by detail id
 * alone. Each Add method writes one row with replace on conflict, so saving the same key again
 * overwrites the old row. Each read method runs one parameterised query and closes its cursor
 * before returning. Which problem types a crop shows depends on which of its problems have been
 * saved.
 */
package igkv.igkvcropdoctor.db_config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import igkv.igkvcropdoctor.model.DB_CD__Crop_Group;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Problem_Type;
import igkv.igkvcropdoctor.model.DB_CD__Problem;
import igkv.igkvcropdoctor.model.DB_CD__Problem_Detail_Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The Crop Doctor's local database: crop groups, problem types, problems and their images, kept
 * from the server's answers so that a crop's problems open again without the network.
 */
public class DB_DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "CropDoctor.db";
    private static final int DATABASE_VERSION = 1;

    public DB_DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key pairs the group id with the language, so one group is stored once per language.
        db.execSQL("CREATE TABLE CD_Crop_Group (crop_group_id INTEGER, language_id INTEGER, name TEXT, image_path TEXT,"
                + " PRIMARY KEY (crop_group_id, language_id))");
        db.execSQL("CREATE TABLE CD_Crop_Problem_Type (problem_type_id INTEGER, language_id INTEGER, problem_type_name TEXT,"
                + " insertDateTime TEXT, image_path TEXT, image_path_url TEXT, PRIMARY KEY (problem_type_id, language_id))");
        // The key includes crop_id, so the same problem id can be stored for several crops in each
        // language.
        db.execSQL("CREATE TABLE CD_Problem (problem_id INTEGER, language_id INTEGER, crop_id INTEGER, problem_type_id INTEGER,"
                + " problem_name TEXT, image_path_url TEXT, PRIMARY KEY (problem_id, language_id, crop_id))");
        // Images are keyed by problem_detail_id alone and have no language column, so one row
        // serves every language.
        db.execSQL("CREATE TABLE CD_Problem_Detail_Image (problem_detail_id INTEGER PRIMARY KEY, problem_id INTEGER,"
                + " image_path TEXT, insertDateTime TEXT, crop_id INTEGER, base_on_crop_yn TEXT, image_path_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The language comes in as a separate argument rather than from the group object.
     */
    public void AddCropGroup(int languageId, DB_CD__Crop_Group group) {
        ContentValues values = new ContentValues();
        values.put("crop_group_id", group.getCrop_Group_id());
        values.put("language_id", languageId);
        values.put("name", group.getName());
        values.put("image_path", group.getImage_Path());
        // CONFLICT_REPLACE removes the row with the same (crop_group_id, language_id) and inserts
        // this one, so the later save wins.
        getWritableDatabase().insertWithOnConflict("CD_Crop_Group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getCropGroupName(int languageId, int cropGroupId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name FROM CD_Crop_Group WHERE language_id = ? AND crop_group_id = ?",
                new String[]{String.valueOf(languageId), String.valueOf(cropGroupId)})) {
            // An unknown group or language returns an empty string, not null.
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    public void AddProblemType(DB_CD__Crop_Problem_Type type) {
        ContentValues values = new ContentValues();
        values.put("problem_type_id", type.get_Problem_Type_Id());
        values.put("language_id", type.get_Language_Id());
        values.put("problem_type_name", type.get_Problem_Type_Name());
        values.put("insertDateTime", type.get_Insert_Date_Time());
        values.put("image_path", type.get_Image_Path());
        values.put("image_path_url", type.get_Image_Path_URL());
        // Replaces any stored type with the same (problem_type_id, language_id).
        getWritableDatabase().insertWithOnConflict("CD_Crop_Problem_Type", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The problem types of the language that the crop has problems of; while none of the crop's
     * problems are kept yet, every type of the language.
     */
    public List<DB_CD__Crop_Problem_Type> getAllProblemTypeAccrodingCrop(int languageId, int cropId) {
        List<DB_CD__Crop_Problem_Type> types = new ArrayList<>();
        String crop = String.valueOf(cropId);
        // For crop 3, if any problem of crop 3 is stored, only types with a problem of crop 3 in
        // the same language pass. If none is stored, NOT EXISTS lets every type of the language
        // through. If crop 3 has problems stored only in language 2, a language 1 query returns no
        // types, because the fallback checks the crop in any language.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT language_id, problem_type_id, problem_type_name, insertDateTime,"
                        + " image_path, image_path_url FROM CD_Crop_Problem_Type t WHERE language_id = ? AND (EXISTS (SELECT 1"
                        + " FROM CD_Problem p WHERE p.problem_type_id = t.problem_type_id AND p.language_id = t.language_id"
                        + " AND p.crop_id = ?) OR NOT EXISTS (SELECT 1 FROM CD_Problem WHERE crop_id = ?)) ORDER BY problem_type_id",
                new String[]{String.valueOf(languageId), crop, crop})) {
            while (c.moveToNext()) {
                // Values are read by column index, so the SELECT list must stay in step with this
                // constructor call.
                types.add(new DB_CD__Crop_Problem_Type(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5)));
            }
        }
        return types;
    }

    public void AddProblem(DB_CD__Problem problem) {
        ContentValues values = new ContentValues();
        values.put("problem_id", problem.get_Problem_Id());
        values.put("language_id", problem.get_Language_Id());
        values.put("crop_id", problem.get_Crop_id());
        values.put("problem_type_id", problem.get_Problem_Type_Id());
        values.put("problem_name", problem.get_Problem_Name());
        values.put("image_path_url", problem.get_Image_Path_URL());
        // Replaces any stored problem with the same (problem_id, language_id, crop_id).
        getWritableDatabase().insertWithOnConflict("CD_Problem", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns one crop's problems of one type in one language, ordered by problem id. It returns
     * an empty list when none are stored.
     */
    public List<DB_CD__Problem> getAllProblem(int languageId, int cropId, int problemTypeId) {
        List<DB_CD__Problem> problems = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT problem_id, language_id, crop_id, problem_type_id, problem_name,"
                        + " image_path_url FROM CD_Problem WHERE language_id = ? AND crop_id = ? AND problem_type_id = ? ORDER BY problem_id",
                new String[]{String.valueOf(languageId), String.valueOf(cropId), String.valueOf(problemTypeId)})) {
            while (c.moveToNext()) {
                // Reads by column index in the SELECT list's order: problem_id, language_id,
                // crop_id, problem_type_id, name, url.
                problems.add(new DB_CD__Problem(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getString(4), c.getString(5)));
            }
        }
        return problems;
    }

    public void AddProblemDetailImage(DB_CD__Problem_Detail_Image image) {
        ContentValues values = new ContentValues();
        values.put("problem_detail_id", image.get_Problem_Detail_Id());
        values.put("problem_id", image.get_Problem_Id());
        values.put("image_path", image.get_Image_Path());
        values.put("insertDateTime", image.get_Insert_Date_Time());
        values.put("crop_id", image.get_Crop_id());
        values.put("base_on_crop_yn", image.get_Base_On_Crop_Yn());
        values.put("image_path_url", image.get_Image_Path_URL());
        // Replaces any stored image with the same problem_detail_id, whatever its problem or crop.
        getWritableDatabase().insertWithOnConflict("CD_Problem_Detail_Image", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Matches on problem and crop only. There is no language filter because the image table has no
     * language column.
     */
    public List<DB_CD__Problem_Detail_Image> getAllProblemDetail(int problemId, int cropId) {
        List<DB_CD__Problem_Detail_Image> images = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT problem_id, problem_detail_id, image_path, insertDateTime, crop_id,"
                        + " base_on_crop_yn, image_path_url FROM CD_Problem_Detail_Image WHERE problem_id = ? AND crop_id = ?"
                        + " ORDER BY problem_detail_id",
                new String[]{String.valueOf(problemId), String.valueOf(cropId)})) {
            while (c.moveToNext()) {
                // The SELECT lists problem_id before problem_detail_id, and the indexes here
                // follow that order.
                images.add(new DB_CD__Problem_Detail_Image(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getString(5), c.getString(6)));
            }
        }
        return images;
    }
}
