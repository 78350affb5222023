package daldalor.malakoff.services;

import daldalor.model.json.InbentaCategorieResponse;
import daldalor.model.json.InbentaPopularResponse;
import daldalor.model.json.InbentaQuestionResponse;
import daldalor.model.json.InbentaSaveSelection;
import daldalor.model.json.InbentaSousCategories;

import com.squareup.okhttp.RequestBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Interface for all Inbenta service.
 *
 */
public interface InbentaService {
    /**
     * Call getCategories Inbenta service.
     */
    @GET("{path}")
    Call<InbentaCategorieResponse> getCategories(@Path("path") String path,
                                                 @Query("action") String action,
                                                 @Query("profil") String profil,
                                                 @Query("userid") String userid);
    
    /**
     * Call getCategoriesConnected Inbenta service.
     */
    @GET("{path}")
    Call<InbentaCategorieResponse> getCategoriesConnected(
            @Path("path") String path,
            @Query("action") String action,
            @Query("profil") String profil,
            @Query("custom[cotisant]") String custom_cotisant,
            @Query("custom[plus55ans]") String custom_plus55ans,
            @Query("custom[allocataire]") String custom_allocataire,
            @Query("custom[santeindiv]") String custom_santeindiv,
            @Query("custom[santetous]") String custom_santetous,
            @Query("custom[prevoyancetous]") String custom_prevoyancetous,
            @Query("userid") String userid);
    
    /**
     * Call getReponseFromQuestionUser Inbenta service.
     */
    @GET("{path}")
    Call<InbentaQuestionResponse> getReponseFromQuestionUser(
            @Path("path") String path,
            @Query("action") String action,
            @Query("q") String question,
            @Query("profil") String profil,
            @Query("userid") String userid);
    
    /**
     * Call getReponseFromQuestionUserConnected Inbenta service.
     */
    @GET("{path}")
    Call<InbentaQuestionResponse> getReponseFromQuestionUserConnected(
            @Path("path") String path,
            @Query("action") String action,
            @Query("q") String question,
            @Query("profil") String profil,
            @Query("custom[cotisant]") String custom_cotisant,
            @Query("custom[plus55ans]") String custom_plus55ans,
            @Query("custom[allocataire]") String custom_allocataire,
            @Query("custom[santeindiv]") String custom_santeindiv,
            @Query("custom[santetous]") String custom_santetous,
            @Query("custom[prevoyancetous]") String custom_prevoyancetous,
            @Query("userid") String userid);
    
    /**
     * Call getPopularQuestions Inbenta service.
     */
    @GET("{path}")
    Call<InbentaPopularResponse> getPopularQuestions(@Path("path") String path,
                                                     @Query("action") String action,
                                                     @Query("profil") String profil,
                                                     @Query("userid") String userid);
    
    /**
     * Call getPopularQuestionsConnected Inbenta service.
     */
    @GET("{path}")
    Call<InbentaPopularResponse> getPopularQuestionsConnected(
            @Path("path") String path,
            @Query("action") String action,
            @Query("profil") String profil,
            @Query("custom[cotisant]") String custom_cotisant,
            @Query("custom[plus55ans]") String custom_plus55ans,
            @Query("custom[allocataire]") String custom_allocataire,
            @Query("custom[santeindiv]") String custom_santeindiv,
            @Query("custom[santetous]") String custom_santetous,
            @Query("custom[prevoyancetous]") String custom_prevoyancetous,
            @Query("userid") String userid);
    
    /**
     * Call getSousCategories Inbenta service.
     */
    @GET("{path}")
    Call<InbentaSousCategories> getSousCategories(@Path("path") String path,
                                                  @Query("action") String action,
                                                  @Query("c") String categorie,
                                                  @Query("profil") String profil,
                                                  @Query("userid") String userid);

    /**
     * Call saveSelection Inbenta service.
     */
    @GET("{path}")
    Call<InbentaSaveSelection> getSaveSelection(@Path("path") String path,
                                                @Query("action") String action,
                                                @Query("idata") String idata,
                                                @Query("profil") String profil,
                                                @Query("userid") String userid);

    /**
     * Call getRatingContent Inbenta service.
     */
    @GET("{path}")
    Call<Void> getRatingContent(@Path("path") String path,
                                @Query("action") String action,
                                @Query("idata") String idata,
                                @Query("profil") String profil,
                                @Query("userid") String userid);

    /**
     * Call getReponseFromQuestionUserAudio Inbenta service.
     */
    @Multipart
    @POST("{path}")
    Call<InbentaQuestionResponse> getReponseFromQuestionUserAudio(
            @Path("path") String path,
            @Part("audio\"; filename=\"audioInbenta.pcm\"") RequestBody audio,
            @Part("action") RequestBody action,
            @Part("format") RequestBody format,
            @Part("profil") RequestBody profil,
            @Query("userid") String userid);
}
