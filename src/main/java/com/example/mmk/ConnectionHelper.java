/*
 * Opens a JDBC connection to the MariaDB server named by the fields below. It returns null instead
 * of throwing when the driver cannot load or the connection fails, so every caller must check the
 * result.
 */
package com.example.mmk;

import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

public class ConnectionHelper {
    String ip = "localhost"; //Сервер базы данных (MariaDB)
    String port = "3306";
    String db = "mmk";
    String username = "mmk";
    String password = "mmk";

    public Connection connectionClass() {
        //Запросы выполняются в главном потоке, поэтому разрешаем ему работу с сетью
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            Class.forName("com.mysql.jdbc.Driver");
            // The URL parameters ask for UTF-8 so that Cyrillic text survives the round trip.
            return DriverManager.getConnection("jdbc:mysql://" + ip + ":" + port + "/" + db
                    + "?useUnicode=true&characterEncoding=UTF-8&useSSL=false", username, password);
        } catch (Exception ex) {
            Log.e("ERROR", ex.getMessage());
            return null;
        }
    }
}
