/*
 * Retrofit interface for two backend calls. Both pass the session as a raw Cookie header and
 * return the body unparsed, so decoding is left to the caller.
 */
package daldalor.malakoff.ws;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileUploadService {

    /**
     * Multipart POST whose two parts arrive already built as RequestBody objects, so their content
     * types are set by the caller.
     */
    @Multipart
    @POST("/contact/forms/remboursement/sendFormDemandeRemb.do")
    Call<ResponseBody> upload(
            @Header("Cookie") String cookie,
            @Part("natureRemb") RequestBody natureRemb,
            @Part("files") RequestBody files);

    /**
     * Sends codeDevice, p, l and v as query parameters. Retrofit leaves out any parameter whose
     * argument is null.
     */
    @GET("/servlets/m/tmplog")
    Call<ResponseBody> tmplog(@Header("Cookie") String cookie, @Query("codeDevice") String codeDevice, @Query("p") String proc, @Query("l") String level, @Query("v") String versionWS);
}
