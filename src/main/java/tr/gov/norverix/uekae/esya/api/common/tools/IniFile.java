package tr.gov.norverix.uekae.esya.api.common.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A settings file in ini form: <code>[section]</code> lines followed by
 * <code>key=value</code> lines. Lines starting with ';' or '#' are comments.
 */
public class IniFile {

	private final File file;
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	/**
	 * Reads the file if it exists; a missing file starts empty.
	 */
	public IniFile(String path) throws IOException {
		this.file = new File(path);
		if (file.isFile()) {
			load();
		}
	}

	private void load() throws IOException {
		String section = "";
		try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1).trim();
					sectionOf(section);
					continue;
				}
				int eq = line.indexOf('=');
				if (eq >= 0) {
					sectionOf(section).put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		}
	}

	private Map<String, String> sectionOf(String section) {
		Map<String, String> values = sections.get(section);
		if (values == null) {
			values = new LinkedHashMap<String, String>();
			sections.put(section, values);
		}
		return values;
	}

	/**
	 * @return the value, or null if the section or key is missing
	 */
	public String getValue(String section, String key) {
		Map<String, String> values = sections.get(section);
		return values == null ? null : values.get(key);
	}

	/**
	 * @return true only if the value is "true" (any case)
	 */
	public boolean getBoolValue(String section, String key) {
		return Boolean.parseBoolean(getValue(section, key));
	}

	public void setValue(String section, String key, String value) {
		if (value == null) {
			Map<String, String> values = sections.get(section);
			if (values != null) {
				values.remove(key);
			}
			return;
		}
		sectionOf(section).put(key, value);
	}

	public void setValue(String section, String key, boolean value) {
		setValue(section, key, String.valueOf(value));
	}

	/**
	 * Writes all sections back to the file.
	 */
	public void save() throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))) {
			// keys before any section header are written first so they read back the same
			Map<String, String> unnamed = sections.get("");
			if (unnamed != null) {
				writeEntries(writer, unnamed);
			}
			for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
				if (!section.getKey().isEmpty()) {
					writer.println("[" + section.getKey() + "]");
					writeEntries(writer, section.getValue());
				}
			}
		}
	}

	private static void writeEntries(PrintWriter writer, Map<String, String> values) {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			writer.println(entry.getKey() + "=" + entry.getValue());
		}
		writer.println();
	}
}
