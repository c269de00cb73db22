/*
 * Declares the Retrofit HTTP endpoints used by the SDK: fetching a screen's ad-unit ids, running
 * an auction for given units, and posting statistics, rewards and errors. Each method returns an
 * unexecuted Call, so the caller decides whether to run it synchronously or enqueue it.
 */
package io.dorritro.nextsdk.network.services;

import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.network.dto.AuctionDto;
import io.dorritro.nextsdk.network.responses.DataResponse;
import io.dorritro.nextsdk.network.responses.ResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
	@GET("api/v2/screens/{key}/ad-units")
	Call<DataResponse<Integer>> screenAdUnitIds(
			@Header("api-key") String apiKey,
			@Path("key") String screenKey);

	/**
	 * Ad-unit ids travel as a single query string, so callers must join several ids into it
	 * themselves.
	 */
	@POST("api/v2/auction")
	Call<DataResponse<AdUnitDto>> auction(
			@Query("ad-units") String ids,
			@Header("api-key") String apiKey,
			@Body AuctionDto requestBody);

	/**
	 * Same auction endpoint, with an extra X-Forwarded-For header; Retrofit skips a header whose
	 * argument is null.
	 */
	@POST("api/v2/auction")
	Call<DataResponse<AdUnitDto>> auction(
			@Query("ad-units") String ids,
			@Header("api-key") String apiKey,
			@Body AuctionDto requestBody,
			@Header("X-Forwarded-For") String xForwardedFor);

	/**
	 * sendReward, sendStatistics and sendError all post to one insert endpoint and differ only in
	 * which headers carry data; nothing is sent in a body.
	 */
	@POST("api/statistic/v1/insert")
	Call<ResultResponse> sendReward(
			@Header("REQUEST_API_KEY") String apiKey,
			@Header("EVENT") String event,
			@Header("STAT_DATA") String statistic,
			@Header("VALUE") String value);

	@POST("api/statistic/v1/insert")
	Call<ResultResponse> sendStatistics(
			@Header("REQUEST_API_KEY") String apiKey,
			@Header("EVENT") String event,
			@Header("STAT_DATA") String statistic);

	@POST("api/statistic/v1/insert")
	Call<ResultResponse> sendError(
			@Header("REQUEST_API_KEY") String apiKey,
			@Header("EVENT") String event,
			@Header("ERROR_MSG") String msg,
			@Header("STAT_DATA") String statistic);
}
