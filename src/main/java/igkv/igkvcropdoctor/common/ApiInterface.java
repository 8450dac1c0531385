package igkv.igkvcropdoctor.common;

/** The Crop Doctor web service methods called through Retrofit (form POSTs answering JSON). */
public interface ApiInterface {
}
