/*
 * Builds an ordered map from every ChokBook, in enum order, to the ChokParsha entries listed under
 * that book's feed key inside the "law_to_israel" object. parseParsha turns each item into a
 * parsha with a title and file urls, or returns null to drop it. parseBooks numbers only the kept
 * entries, with one index that runs on across all books.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import com.fendelin.hebrewcalendar2.chok.ChokBook;
import com.fendelin.hebrewcalendar2.chok.ChokParsha;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LawToIsraelParser {
	private static final String ROOT = "law_to_israel";

	public LinkedHashMap<ChokBook, List<ChokParsha>> parseBooks(String response) throws Exception {
		JSONObject root = new JSONObject(response).getJSONObject(ROOT);
		LinkedHashMap<ChokBook, List<ChokParsha>> data = new LinkedHashMap<ChokBook, List<ChokParsha>>();
		int index = 0;
		for (ChokBook book : ChokBook.values()) {
			List<ChokParsha> parshot = new ArrayList<ChokParsha>();
			// A missing or non-array key leaves the book with an empty list, yet the book is still
			// put in the map.
			JSONArray parshArray = root.optJSONArray(book.getFeedKey());
			if (parshArray != null) {
				for (int i = 0; i < parshArray.length(); i++) {
					try {
						ChokParsha parsha = parseParsha(parshArray.getJSONObject(i), book, index);
						if (parsha != null) {
							parshot.add(parsha);
							index++;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			data.put(book, parshot);
		}
		return data;
	}

	private ChokParsha parseParsha(JSONObject object, ChokBook book, int index) {
		String title = object.optString("title", "").trim();
		if (title.isEmpty()) {
			return null;
		}

		List<String> files = new ArrayList<String>();
		JSONArray filesArray = object.optJSONArray("files");
		if (filesArray != null) {
			for (int i = 0; i < filesArray.length(); i++) {
				String url = filesArray.optString(i, "").trim();
				// Blank urls are kept as null so the remaining entries keep their positions in the
				// list.
				files.add(url.isEmpty() ? null : url);
			}
		}

		// no explicit files: build the page urls from the base url
		if (isEmptyOfUrls(files)) {
			files.clear();
			String baseUrl = object.optString("url", "").trim();
			if (baseUrl.isEmpty()) {
				return null;
			}
			if (!baseUrl.endsWith("/")) {
				baseUrl = baseUrl + "/";
			}
			// Seven page urls are derived; for example, a base ending in /p gives /p/0.pdf through
			// /p/6.pdf.
			for (int i = 0; i < 7; i++) {
				files.add(baseUrl + i + ".pdf");
			}
		}

		ChokParsha parsha = new ChokParsha(title, book, index, files);
		return parsha.hasFiles() ? parsha : null;
	}

	private boolean isEmptyOfUrls(List<String> files) {
		for (int i = 0; i < files.size(); i++) {
			String url = files.get(i);
			if (url != null && !url.isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
