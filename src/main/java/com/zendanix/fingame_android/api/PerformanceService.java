/*
 * Acts as a single shared entry point for userPerformance requests: each method builds a
 * string-valued parameter map and passes it, with an action name, to postSigned on a freshly built
 * callback.
 */
package com.zendanix.fingame_android.api;

import java.util.HashMap;

public class PerformanceService {

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static PerformanceService instance = new PerformanceService();


	private PerformanceService() {

	}

	public static PerformanceService getInstance() {
		return instance;
	}

	public void getBatchDetail(int batchId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("batchId", "" + batchId);
		new QuizDetailCallback(this).postSigned("userPerformance", "detail", params);
	}

	public void listBatches(int pageNo, int pageSize, int filterVal) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "" + pageSize);
		// -1 means no filter; for example, listBatches(2, 20, -1) sends pageNo "2", pageSize "20"
		// and gameType "0" with no filterVal key.
		if (filterVal != -1) {
			params.put("filterVal", "" + filterVal);
		}
		params.put("gameType", "0");
		new PerformanceListCallback(this).postSigned("userPerformance", "listUserBatch", params);
	}

	public void getPerformanceStatistic(String categoryIds, String levels, String gameTypes) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The three strings are passed through as given, with no formatting or null check.
		params.put("catIds", categoryIds);
		params.put("levels", levels);
		params.put("gameTypes", gameTypes);
		new QuizStaticsCallback(this).postSigned("userPerformance", "performanceStatistic", params);
	}

	public void getDailyStatistic(int gameType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gameType", "" + gameType);
		new DailyStatisticCallback(this).postSigned("userPerformance", "getDailyStatistic", params);
	}

	public void listTypeThreeBatches(int pageNo, int pageSize, int filterVal) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "" + pageSize);
		if (filterVal != -1) {
			params.put("filterVal", "" + filterVal);
		}
		// Sends the same request as listBatches but with gameType "3" and a different callback, so
		// results arrive as UserPerformancePageResult events.
		params.put("gameType", "3");
		new PerformanceListTypeThreeCallback(this).postSigned("userPerformance", "listUserBatch", params);
	}

}
