/*
 * Reads db.properties from the classpath once, in the static initialiser, and hands out its values
 * by key.
 */
package pool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

//读取 classpath 上的 db.properties：连接池的最小、最大连接数与数据库的连接信息
public class ConnectionReader {

    private static Properties properties = new Properties();

    static {
        try (InputStream in = ConnectionReader.class.getClassLoader().getResourceAsStream("db.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A failed read makes class initialisation fail, so every later use of this class
            // fails too.
            throw new ExceptionInInitializerError(e);
        }
    }

    private ConnectionReader() {

    }

    public static String getValue(String key) {
        // Gives null for a key not in the file.
        return properties.getProperty(key);
    }
}
