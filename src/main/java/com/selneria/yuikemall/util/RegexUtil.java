/*
 * Regex helpers for replacing and extracting text. The replace methods all funnel into
 * replaceMatchesWithGroups, which hands each match and its groups to a MatchCallback;
 * Replacer-based callers are adapted to see only the whole match. stripHtml, replaceLiteral and
 * removeAroundKeyword are built from these, and the extraction methods return one group of the
 * first match.
 */
package com.selneria.yuikemall.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
	public static String replaceMatches(String input, Pattern pattern, Replacer callback) {
		if(callback != null) {
			return replaceMatchesWithGroups(input, pattern, new MatchCallback() {
				@Override
				public String onMatch(String... args) {
					return callback.replace(args[0]);
				}
			});
		}
		return input;
	}
	
	public static String replaceMatchesByRegex(String input, String regex, Replacer callback) {
		return replaceMatches(input, Pattern.compile(regex), callback);
	}
	
	/**
	 * Replacement text goes through appendReplacement, so '$' and '\' in it are read as group
	 * references and escapes unless quoted. A null replacement leaves that match unchanged,
	 * because the skipped text is copied by the next append.
	 */
	public static String replaceMatchesWithGroups(String input, Pattern pattern, MatchCallback callback) {
		if(pattern != null && callback != null && input != null) {
			Matcher matcher = pattern.matcher(input);
			StringBuffer sb = new StringBuffer();
			while(matcher.find()) {
				String rep = callback.onMatch(getGroups(matcher));
				if(rep != null) {
					matcher.appendReplacement(sb, rep);
				}
			}
			matcher.appendTail(sb);
			return sb.toString();
		}
		return input;
	}
	
	private static String[] getGroups(Matcher matcher) {
		String[] groups = new String[matcher.groupCount() + 1];
		for(int i = 0; i < groups.length; i ++) {
			groups[i] = matcher.group(i);
		}
		return groups;
	}
	
	public static String extractGroupByRegex(String input, String regex, int group) {
		return extractGroup(input, Pattern.compile(regex), group);
	}
	
	/**
	 * Returns null when nothing matches or the pattern has no groups. A group number above the
	 * pattern's group count throws.
	 */
	public static String extractGroup(String input, Pattern pattern, int group) {
		Matcher matcher = pattern.matcher(input);
		int groupcount = matcher.groupCount();
		return matcher.find() && groupcount > 0 ? matcher.group(group) : null;
	}
	
	public static String stripHtml(String html) {
		// Each removed piece becomes a space so the words on either side stay apart. Script and
		// style blocks go first, so their contents are removed with them before the plain tag
		// pass.
		final Replacer spaceReplacer = new Replacer() {
			@Override
			public String replace(String original) {
				return " ";
			}
		};
		html = replaceMatches(html, Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>"), spaceReplacer); // 去掉JS脚本
		html = replaceMatches(html, Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>"), spaceReplacer); // 去掉样式
		html = replaceMatches(html, Pattern.compile("<[^>]+>"), spaceReplacer); // 去掉标签
		// Only lowercase named entities match. Numeric ones such as "&#39;" remain.
		html = replaceMatches(html, Pattern.compile("&[a-z]+;"), spaceReplacer); // 去掉特殊字符
		html = replaceMatches(html, Pattern.compile("[\r\n\t]"), spaceReplacer); // 去掉回车换行
		return html;
	}
	
	public static String replaceLiteral(String input, String target, final String replacement) {
		if(!TextUtils.isEmpty(input) && !TextUtils.isEmpty(target) && replacement != null) {
			// The target and the replacement are quoted, so both are taken literally.
			return replaceMatchesByRegex(input, Pattern.quote(target), new Replacer() {
				@Override
				public String replace(String original) {
					return Matcher.quoteReplacement(replacement);
				}
			});
		}
		return input;
	}
	
	public static String removeAroundKeyword(String original, String pattern, String keyword) {
		if(!TextUtils.isEmpty(original) && !TextUtils.isEmpty(pattern)) {
			if(pattern.contains(keyword)) {
				int i = pattern.indexOf(keyword);
				if(i >= 0) {
					final Replacer remover = new Replacer() {
						@Override
						public String replace(String original) {
							return "";
						}
					};
					// The pattern is split at the first keyword. The part before it is removed
					// from the start of the text and the part after it from the end, both read as
					// regex. Example: pattern "<<KW>>" with keyword "KW" turns "<<hello>>" into
					// "hello".
					original = replaceMatches(original, Pattern.compile("^" + pattern.substring(0, i)), remover);
					original = replaceMatches(original, Pattern.compile(pattern.substring(i + keyword.length()) + "$"), remover);
				}
			}
		}
		return original;
	}
	
	public static String extractFirstGroup(String html, String regex) {
		if(!TextUtils.isEmpty(html) && !TextUtils.isEmpty(regex)) {
			return extractGroupByRegex(html, regex, 1);
		}
		return null;
	}
}
