/*
 * Reads and writes INI-style text through an ordered map from section name to IniSection. The File
 * constructor parses the whole file at once. get and set then work on the in-memory map, and save
 * rewrites the same file from it in section and key insertion order. Nothing reaches disk until
 * save is called, and a file that cannot be opened leaves the map empty.
 */
package com.renvenix.x431pro.utils.fileio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ini 格式的文件工具类
 * 读写由 [section] 行和 key=value 行组成的文件
 */
public final class IniFile {

    /**
     * When null or blank, write ends each header and pair with a newline; otherwise this string is
     * written in its place.
     */
    private String separator = null;

    private String encoding = "UTF-8";

    public Map<String, IniSection> sections;

    private File file = null;

    public IniFile() {
        sections = new LinkedHashMap<String, IniSection>();
    }

    public IniFile(File file) {
        sections = new LinkedHashMap<String, IniSection>();
        this.file = file;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            // parse closes the reader itself when it finishes.
            parse(reader);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void parse(BufferedReader reader) {
        IniSection section = null;
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // A trimmed line wrapped in brackets starts a section; a repeated name replaces
                // the earlier section in the map, dropping its pairs.
                if (line.matches("\\[.*\\]")) {
                    section = new IniSection(this);
                    section.name = line.substring(1, line.length() - 1);
                    sections.put(section.name, section);
                } else {
                    // Only lines that split into exactly two parts are kept. "k=v" gives key "k"
                    // and value "v", while "k=" (trailing empty part removed) and "a=b=c" are
                    // skipped. Keys and values keep any spaces around the '=', and pairs that come
                    // before any header are dropped.
                    String[] temp = line.split("=");
                    if (temp.length == 2) {
                        if (section != null) {
                            section.put(temp[0], temp[1]);
                        }
                    } else {
                        continue;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void write(BufferedWriter writer) {
        try {
            boolean isSingleLine = false;
            if (separator != null && !separator.trim().equals("")) {
                isSingleLine = false;
            } else {
                isSingleLine = true;
            }
            for (IniSection section : sections.values()) {
                writer.write("[" + section.name + "]");
                if (isSingleLine) {
                    writer.newLine();
                } else {
                    writer.write(separator);
                }
                for (Map.Entry<String, Object> en : section.values.entrySet()) {
                    writer.write(en.getKey());
                    writer.write("=");
                    writer.write(en.getValue().toString());
                    if (isSingleLine) {
                        writer.newLine();
                    } else {
                        writer.write(separator);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a missing section, a missing key, or a value whose text is blank.
     */
    public Object get(String section, String key) {
        IniSection s = sections.get(section);
        Object val = null;
        if (s != null) {
            val = s.values.get(key);
            if (val == null || val.toString().trim().equals("")) {
                val = null;
            }
        }
        return val;
    }

    public void save() {
        BufferedWriter writer = null;
        try {
            File file = this.file;
            writer = new BufferedWriter(new FileWriter(file));
            write(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void set(String section, String key, Object o) {
        IniSection s = sections.get(section);
        if (s == null) {
            // A section added here goes to the end of the map order; an existing key keeps its
            // position and only its value changes.
            s = new IniSection(this);
        }
        s.name = section;
        s.put(key, o);
        sections.put(section, s);
    }

}
