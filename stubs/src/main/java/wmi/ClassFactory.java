// Stand-in for the Windows WMI scripting type library (wbemdisp) as seen from Java through a COM
// bridge: the factory of its SWbemLocator. This machine has no WMI, so the locator here answers
// queries on Win32_PrintJob from the local print system: the jobs CUPS lists with `lpstat -o`
// (none when CUPS isn't installed or running). Each job's Name is "<printer>, <job id>", as on
// Windows. Other classes and namespaces are refused.
package wmi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ClassFactory
{
	private ClassFactory()
	{
	}

	public static ISWbemLocator createSWbemLocator()
	{
		return (server, namespace, user, password, locale, authority, securityFlags, valueSet) -> {
			if (server != null && !server.isEmpty() && !server.equals(".") && !server.equalsIgnoreCase("localhost")) {
				throw new IllegalStateException("WMI stand-in: only the local machine can be reached, not " + server);
			}
			if (!"root\\cimv2".equalsIgnoreCase(namespace)) {
				throw new IllegalArgumentException("WMI stand-in: invalid namespace " + namespace);
			}
			return ClassFactory::execQuery;
		};
	}

	private static final Pattern QUERY = Pattern.compile(
			"\\s*SELECT\\s+.+?\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(\\w+)\\s+(LIKE|=)\\s+(['\"])((?:\\\\.|(?!\\4).)*)\\4)?\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static ISWbemObjectSet execQuery(String query, String language, int flags, Object valueSet)
	{
		if (!"WQL".equalsIgnoreCase(language)) {
			throw new IllegalArgumentException("WMI stand-in: invalid query language " + language);
		}
		Matcher m = QUERY.matcher(query);
		if (!m.matches()) {
			throw new IllegalArgumentException("WMI stand-in: invalid query " + query);
		}
		if (!"Win32_PrintJob".equalsIgnoreCase(m.group(1))) {
			throw new IllegalArgumentException("WMI stand-in: invalid class " + m.group(1));
		}
		if (m.group(2) != null && !"Name".equalsIgnoreCase(m.group(2))) {
			throw new IllegalArgumentException("WMI stand-in: unknown property " + m.group(2));
		}
		Pattern filter = null;
		if (m.group(2) != null) {
			String literal = m.group(5).replaceAll("\\\\(.)", "$1");
			filter = Pattern.compile(m.group(3).equals("=") ? Pattern.quote(literal) : likeToRegex(literal),
					Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
		}
		int count = 0;
		for (String name : printJobNames()) {
			if (filter == null || filter.matcher(name).matches()) {
				count++;
			}
		}
		final int result = count;
		return () -> result;
	}

	/** WQL LIKE: % any run, _ one character, [abc] / [a-z] / [^abc] one character of a set. */
	private static String likeToRegex(String like)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < like.length(); i++) {
			char c = like.charAt(i);
			int close = c == '[' ? like.indexOf(']', i + 1) : -1;
			if (c == '%') {
				sb.append(".*");
			} else if (c == '_') {
				sb.append('.');
			} else if (close > i + 1) {
				String set = like.substring(i + 1, close);
				boolean negate = set.startsWith("^");
				sb.append(negate ? "[^" : "[");
				for (char s : (negate ? set.substring(1) : set).toCharArray()) {
					if (!Character.isLetterOrDigit(s) && s != '-') {
						sb.append('\\');
					}
					sb.append(s);
				}
				sb.append(']');
				i = close;
			} else {
				sb.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return sb.toString();
	}

	/** Names ("printer, id") of the jobs waiting in the local CUPS queues. */
	private static List<String> printJobNames()
	{
		List<String> names = new ArrayList<>();
		Process p;
		try {
			p = new ProcessBuilder("lpstat", "-o").redirectError(ProcessBuilder.Redirect.DISCARD).start();
		} catch (IOException e) {
			return names; // no CUPS client on this machine: no print jobs
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				String id = line.trim().split("\\s+")[0];
				int dash = id.lastIndexOf('-');
				if (dash > 0 && id.substring(dash + 1).matches("\\d+")) {
					names.add(id.substring(0, dash) + ", " + id.substring(dash + 1));
				}
			}
			p.waitFor();
		} catch (IOException e) {
			throw new IllegalStateException("WMI stand-in: lpstat failed", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return names;
	}
}
