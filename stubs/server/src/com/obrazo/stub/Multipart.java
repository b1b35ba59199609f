/* Stub server: reads a multipart/form-data body (see StubServer). */
package com.obrazo.stub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart body on its boundary into parts keyed by form name, each with its filename
 * (empty if none) and raw bytes; unnamed parts are skipped.
 */
final class Multipart {
	static final class Part {
		String filename;
		byte[] content;
	}

	private Multipart() {
	}

	/** Parts by their form name. */
	static Map<String, Part> parse(String contentType, byte[] body) {
		Map<String, Part> parts = new HashMap<String, Part>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
		if (!b.find()) {
			return parts;
		}
		byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headerStart = start + delimiter.length + 2;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
			int next = indexOf(body, delimiter, headerStart);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				Part part = new Part();
				part.filename = file.find() ? file.group(1) : "";
				part.content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
				parts.put(name.group(1), part);
			}
			start = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
