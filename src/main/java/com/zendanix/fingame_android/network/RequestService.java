/*
 * Retrofit interface that builds each URL from path segments against the configured base URL;
 * replies parse as ApiResponse, except download, which returns the raw body.
 */
package com.zendanix.fingame_android.network;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.zendanix.fingame_android.response.ApiResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RequestService {

	@FormUrlEncoded
	@POST("{path1}/{path2}")
	Call<ApiResponse> post(@Path("path1") String path1,
			@Path("path2") String path2,
			@FieldMap HashMap<String, String> params);

	/**
	 * The quotes in the part name make the Content-Disposition header carry filename image.jpeg;
	 * params go in the query string, not the multipart body.
	 */
	@Multipart
	@POST("{path1}/{path2}")
	Call<ApiResponse> uploadImageWithParams(@Path("path1") String path1, @Path("path2") String path2,
			@Part("gImg\"; filename=\"image.jpeg") RequestBody image,
			@QueryMap HashMap<String, String> params);
	
	@Multipart
	@POST("{path1}/{path2}")
	Call<ApiResponse> uploadImage(@Path("path1") String path1, @Path("path2") String path2,
			@Part("file\"; filename=\"image.jpeg") RequestBody file);
	
	/**
	 * Path values are percent-encoded by default, so a slash inside path is escaped rather than
	 * splitting segments.
	 */
	@GET("{path}")
	Call<ResponseBody> download(@Path("path") String path);
	
}
