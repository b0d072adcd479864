/*
 * Runs the schedule app's one activity against a JDBC database. It opens a connection in onCreate,
 * and the public methods that take a View act as button handlers that swap layouts or build
 * screens in code. GetDataUser checks the login and password fields against the user table, then
 * lists that user's lessons for the current Monday-to-Saturday week and offers a profile view
 * built from their tariffication rows. GetGroup lists groups as buttons and shows the chosen
 * group's week. Both share the connection, the statement field, the dates and user cursors and the
 * views kept in fields, and both call connected() first so that a failed first connection is tried
 * again.
 */
package com.example.mmk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    /**
     * Serves as both the channel id and its visible name; the builder and createChannelIfNeeded
     * must use the same value or the notification is not shown on API 26 and above.
     */
    static final String CHANNEL_ID = "CHANNEL_ID";
    /**
     * A fixed id, so each GetNotification call replaces the earlier notification instead of adding
     * another one.
     */
    static final int NOTIFY_ID = 1;

    /**
     * Null until GetNotification sets it.
     */
    NotificationManager notificationManager;

    /**
     * Stays null if ConnectionHelper fails; both query methods go through connected() first, which
     * tries again.
     */
    Connection connect; //Соединение
    /**
     * Gets a fresh Statement before each query, because in JDBC a new query on the same Statement
     * closes its previous ResultSet, and the nested lookups run while outer cursors are still
     * being read.
     */
    Statement statement; //Выполнение запросов к бд
    /**
     * After GetDataUser it stays on the matched user's row, and the profile click listener reads
     * it later, so nothing may move or close it in between.
     */
    ResultSet user; //Получаем данные о пользователе
    /**
     * The current week's rows from the date table, set by GetDataUser and GetGroup; the group
     * buttons rewind it on every tap.
     */
    ResultSet dates;

    /**
     * Holds whichever back button was created last; the GetGroup listeners read this field when
     * they are clicked, not when they are created.
     */
    Button btnBack; //Кнопка которая нужна для возврата на прошлую форму
    /**
     * scrollView2, linear2 and textView2 are recreated by each GetGroup call and shared by all of
     * its group buttons.
     */
    ScrollView scrollView2;
    LinearLayout linear2;
    TextView textView2;

    Date date;
    /**
     * Recreated on each query call; format gives yyyy-MM-dd strings for the SQL bounds, and
     * formatView gives the displayed day, full month name and year.
     */
    SimpleDateFormat format;
    SimpleDateFormat formatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // On failure the error is only logged and connect stays null, so the screen still opens
        // and connected() tries again on the next query.
        try{
            connect = new ConnectionHelper().connectionClass();//После данной команды происходит соединение с бд
        }catch(Exception ex) {
            Log.e("ERROR", ex.getMessage());
        }
    }

    /**
     * Makes at most one new attempt per call; on failure it shows a long toast and returns false,
     * and the caller then returns before using connect.
     */
    boolean connected() { //Если соединения с бд нет, пробуем подключиться снова
        if (connect == null) {
            connect = new ConnectionHelper().connectionClass();
        }
        if (connect == null) {
            Toast.makeText(this, "Нет соединения с базой данных", Toast.LENGTH_LONG).show();
        }
        return connect != null;
    }

    /**
     * Tapping the notification opens MainActivity in a fresh task because of the NEW_TASK and
     * CLEAR_TASK flags, and setAutoCancel(false) keeps the notification after the tap.
     */
    public void GetNotification(View view){
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent,
        // updated to this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, intent , PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setContentTitle("Расписание")
                .setContentText("У Вас пара")
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // On API 26 and above the channel has to exist before notify, so it is created first.
        createChannelIfNeeded(notificationManager);

        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());

    }

    /**
     * Only swaps the content view; no new activity starts, so fields such as connect keep their
     * values.
     */
    public void GetLogin(View view){//Передаем значение для перенапрявления на страничку login
        setContentView(R.layout.login);
    }

    /**
     * Does nothing below API 26, where channels don't exist; above it, creating a channel whose id
     * already exists does not add a second one, so calling this before every notify leaves one
     * channel.
     */
    public static void createChannelIfNeeded(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Must run while the login layout is on screen, because loginText and passwordText are looked
     * up in the current content view. Outer query errors are thrown as SQLException, while the
     * profile listener catches its own.
     */
    public void GetDataUser(View view) throws SQLException { //Извелкаем данные о пользователе
        if (!connected()) return;
        String sql; //SQL - запрос на получение данных
        int NumberRow; //Кол-во строк выведенных из бд

        date = new Date();
        format = new SimpleDateFormat("yyyy-MM-dd");
        formatView = new SimpleDateFormat("dd MMMM yyyy");

        // Sets the same Calendar to Monday and then to Saturday of the current week, as the
        // default locale defines that week; on a Wednesday, start and end become that week's
        // Monday and Saturday in yyyy-MM-dd form, so Sunday is left out.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String start = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String end = format.format(calendar.getTime());

        // scrollView and linear hold this screen; the views ending in 2 are reset here but are
        // only filled by GetGroup's buttons.
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linear = new LinearLayout(this);

        scrollView2 = new ScrollView(this);
        linear2 = new LinearLayout(this);

        textView2 = new TextView(this);//Выводим расписание на экране

        linear.setOrientation(LinearLayout.VERTICAL);//Дочерние элементы находятся вертикально

        //Переменная хранящая данные из полей
        TextView login = findViewById(R.id.loginText);
        TextView password = findViewById(R.id.passwordText);

        sql = "SELECT * FROM user WHERE username = ? AND password = ?";

        PreparedStatement preparedStatement = connect.prepareStatement(sql);
        preparedStatement.setString(1, login.getText().toString());
        preparedStatement.setString(2, password.getText().toString());
        statement = preparedStatement;

        user = preparedStatement.executeQuery();
        // Moving to the last row makes getRow the number of matches; with no match there is no
        // current row and getRow returns 0.
        user.last();

        NumberRow = user.getRow();
        // On a miss the login layout is shown again, with the message only printed to the console.
        if(NumberRow == 0){//Если данные не соответствуют номер строки будет нулевой
            System.out.println("Неправильный логин и пароль");
            setContentView(R.layout.login);
        } else {
            TextView schedule = new TextView(this);//Выводим расписание на экране
            StringBuilder stringBuilder = new StringBuilder();
            // Rewinds and then steps onto the first match, so columns 2 to 4 below come from that
            // row; any further matches are ignored.
            user.beforeFirst();
            user.next();//Чтобы сдвинуть мы на следующую строку выводимых данных и в таблице

            TextView textFio = new TextView(this);//Выводим ФИО пользователя
            String fio = user.getString(2) + " " + user.getString(3) + " " + user.getString(4);
            textFio.setText(fio);
            textFio.setTextSize(24);
            // Runs later on a tap and reads the user field at that moment, so it shows whoever
            // GetDataUser matched last.
            textFio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        setContentView(R.layout.profile);

                        // linear_profile belongs to the profile layout just set, so setContentView
                        // has to come first or findViewById returns null.
                        LinearLayout linearProfile = findViewById(R.id.linear_profile);

                        btnBack = new Button(MainActivity.this);

                        btnBack.setText("Вернуться");
                        btnBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setContentView(R.layout.activity_main);
                            }
                        });
                        linearProfile.addView(btnBack);

                        TextView textView = new TextView(MainActivity.this);
                        textView.append("Фамилия: " + user.getString(2) + "\n");
                        textView.append("Имя: " + user.getString(3) + "\n");
                        textView.append("Отчество: " + user.getString(4) + "\n");
                        // Columns 2 to 5 are labelled by position, so the user table's column
                        // order must match these labels.
                        textView.append("Логин: " + user.getString(5) + "\n");

                        linearProfile.addView(textView);

                        TextView textTariff = new TextView(MainActivity.this);
                        textTariff.setTextSize(22);
                        textTariff.setTypeface(Typeface.DEFAULT_BOLD);
                        textTariff.append("Тарификация");

                        linearProfile.addView(textTariff);

                        // Tariffication rows are picked by the user id in column 1 of the user
                        // row.
                        String sqlTariff = "SELECT * FROM `tariffication` WHERE `id_user` = " + user.getInt(1);

                        statement = connect.createStatement();

                        ResultSet tariffication = statement.executeQuery(sqlTariff);

                        // The same last and getRow count; with zero rows only the heading stays on
                        // the profile.
                        tariffication.last();

                        if(tariffication.getRow() != 0){
                            tariffication.beforeFirst();
                            while (tariffication.next()){
                                // Column 3 of a tariffication row holds the group id and column 2
                                // holds the discipline id.
                                String sqlGroup = "SELECT * FROM `group` WHERE `id` = " + tariffication.getInt(3);
                                String sqlDiscipline = "SELECT * FROM `discipline` WHERE `id` = " + tariffication.getInt(2);

                                // Each lookup gets its own Statement so tariffication stays open
                                // while group and discipline are read.
                                statement = connect.createStatement();

                                ResultSet group = statement.executeQuery(sqlGroup);

                                // Expects the group to exist; without a row, group.getString
                                // throws and the catch below shows the toast.
                                group.next();

                                statement = connect.createStatement();

                                ResultSet discipline = statement.executeQuery(sqlDiscipline);

                                discipline.next();

                                TextView textTariffication = new TextView(MainActivity.this);
                                textTariffication.setTypeface(Typeface.DEFAULT_BOLD);
                                // When the discipline id matches no row, next returned false and
                                // getRow is 0, so tariffication column 4 stands in for the
                                // discipline name in column 6; group "X" then shows as "X - "
                                // followed by column 4.
                                if(discipline.getRow() == 0){
                                    textTariffication.append(group.getString(2) + " - " + tariffication.getString(4));
                                } else {
                                    textTariffication.append(group.getString(2) + " - " + discipline.getString(6));
                                }

                                linearProfile.addView(textTariffication);

                                TextView textHours = new TextView(MainActivity.this);

                                // Only nonzero hours are listed, and getInt returns 0 for SQL
                                // NULL, so those are skipped too; with 32 in column 7 and 0 in
                                // column 8, only the line for 32 appears. Column 11 is never
                                // shown, and column 12 is text, shown only when it is not empty.
                                if(tariffication.getInt(7) != 0)
                                    textHours.append("Теоретические: " + tariffication.getInt(7) + "\n");//7
                                if(tariffication.getInt(8) != 0)
                                    textHours.append("Практические: " + tariffication.getInt(8) + "\n"); //8
                                if(tariffication.getInt(9) != 0)
                                    textHours.append("Лабораторные (1): " + tariffication.getInt(9) + "\n"); //9
                                if(tariffication.getInt(10) != 0)
                                    textHours.append("Лабораторные (2): " + tariffication.getInt(10) + "\n"); //10
                                if(!tariffication.getString(12).isEmpty())
                                    textHours.append("Форма аттестации: " + tariffication.getString(12) + "\n"); //12
                                if(tariffication.getInt(13) != 0)
                                    textHours.append("Консультация: " + tariffication.getInt(13) + "\n"); //13
                                if(tariffication.getInt(14) != 0)
                                    textHours.append("Экзамен: " + tariffication.getInt(14) + "\n"); //14
                                if(tariffication.getInt(15) != 0)
                                    textHours.append("Курсовой проект (1): " + tariffication.getInt(15) + "\n"); //15
                                if(tariffication.getInt(16) != 0)
                                    textHours.append("Курсовой проект (2): " + tariffication.getInt(16) + "\n"); //16
                                if(tariffication.getInt(17) != 0)
                                    textHours.append("Проверка курсовых проектов: " + tariffication.getInt(17) + "\n"); //17
                                if(tariffication.getInt(18) != 0)
                                    textHours.append("Дипломный проект: " + tariffication.getInt(18) + "\n"); //18

                                linearProfile.addView(textHours);
                            }
                        }

                    } catch(Exception ex) {
                        // Any failure in the profile lookups ends in a toast and a log entry;
                        // views added before the failure stay on screen.
                        Toast.makeText(MainActivity.this, "Не удалось загрузить данные", Toast.LENGTH_LONG).show();
                        Log.e("ERROR", ex.getMessage());
                    }
                }
            });

            // The back button restores activity_main by setContentView alone, without running
            // onCreate again.
            btnBack = new Button(this);

            btnBack.setText("Вернуться");
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setContentView(R.layout.activity_main);
                }
            });
            linear.addView(btnBack);

            linear.addView(textFio);

            // Both bounds are inclusive, so the Monday and Saturday rows are included.
            sql = "SELECT * FROM `date` WHERE `date` >= '" + start + "' AND `date` <= '" + end + "'";

            statement = connect.createStatement();

            dates = statement.executeQuery(sql);

            while (dates.next()){
                // Column 2 of a date row is formatted through formatView as the day heading for
                // that block.
                stringBuilder.append("\n").append(formatView.format(dates.getDate(2).getTime())).append("\n");

                // A lesson counts for the user if either column id_user_1 or id_user_2 holds their
                // id; column 1 of the date row is its id.
                String sqlPairs = "SELECT * FROM `schedule` WHERE (`id_user_1` = " + user.getInt(1) + " OR `id_user_2` = " + user.getInt(1) + ") AND `id_date` = " + dates.getInt(1);

                statement = connect.createStatement();

                ResultSet pairs = statement.executeQuery(sqlPairs);

                // Same row count as for the user; days without lessons keep only their date
                // heading.
                pairs.last();
                NumberRow = pairs.getRow();
                if(NumberRow != 0){
                    pairs.beforeFirst();
                    while (pairs.next()){
                        // Schedule columns by position: 3 is the pair number, 4 and 5 the
                        // discipline ids, 8 the group id, 9 and 10 the cabinet ids, and 11 and 12
                        // the user ids of the two subgroups.
                        String sqlDiscipline1 = "SELECT * FROM `discipline` WHERE `id` = " + pairs.getInt(4);
                        String sqlDiscipline2 = "SELECT * FROM `discipline` WHERE `id` = " + pairs.getInt(5);
                        String sqlGroup = "SELECT * FROM `group` WHERE `id` = " + pairs.getInt(8);
                        String sqlCabinet1 = "SELECT * FROM `cabinet` WHERE `id` = " + pairs.getInt(9);
                        String sqlCabinet2 = "SELECT * FROM `cabinet` WHERE `id` = " + pairs.getInt(10);

                        // Separate Statements keep pairs and dates open while these lookups run.
                        statement = connect.createStatement();
                        ResultSet discipline1 = statement.executeQuery(sqlDiscipline1);
                        discipline1.next();//Чтобы сдвинуть мы на следующую строку выводимых данных и в таблице

                        statement = connect.createStatement();
                        ResultSet group = statement.executeQuery(sqlGroup);
                        group.next();

                        statement = connect.createStatement();
                        ResultSet cabinet1 = statement.executeQuery(sqlCabinet1);
                        cabinet1.next();//Чтобы сдвинуть мы на следующую строку выводимых данных и в таблице;

                        stringBuilder.append("\n").append(pairs.getInt(3)).append(" пара").append("\n");

                        if(pairs.getInt(10) == 0){//Если в строке нет второго кабинета, значит одна пара (не подгруппа)
                            // A discipline id of 0 leaves the name out, so the line starts with
                            // the group, as " (group) - cabinet".
                            if(pairs.getInt(4) != 0) {
                                stringBuilder.append(discipline1.getString(6));
                            }

                            stringBuilder.append(" (").append(group.getString(2)).append(")");
                            stringBuilder.append(" - ").append(cabinet1.getString(2));

                            stringBuilder.append("\n");
                        }
                        else{//В другом случае мы получаем данные о двух подгруппах
                            // The second discipline and cabinet are queried only when the row has
                            // a second cabinet.
                            statement = connect.createStatement();
                            ResultSet discipline2 = statement.executeQuery(sqlDiscipline2);
                            discipline2.next();

                            statement = connect.createStatement();
                            ResultSet cabinet2 = statement.executeQuery(sqlCabinet2);
                            cabinet2.next();

                            // Only the subgroup linked to this user is printed: for user id 7 with
                            // column 11 = 7 and column 12 = 9, only the "1 подгруппа" block
                            // appears; if both columns hold 7, both blocks do.
                            if(pairs.getInt(11) == user.getInt(1)){
                                stringBuilder.append("1 подгруппа").append("\n");
                                if(pairs.getInt(4) != 0) {
                                    stringBuilder.append(discipline1.getString(6));
                                }
                                stringBuilder.append(" (").append(group.getString(2)).append(")");
                                stringBuilder.append(" - ").append(cabinet1.getString(2));
                                stringBuilder.append("\n");
                            }
                            if(pairs.getInt(12) == user.getInt(1)) {
                                stringBuilder.append("2 подгруппа").append("\n");
                                if(pairs.getInt(5) != 0) {
                                    stringBuilder.append(discipline2.getString(6));
                                }
                                stringBuilder.append(" (").append(group.getString(2)).append(")");
                                stringBuilder.append(" - ").append(cabinet2.getString(2));
                                stringBuilder.append("\n");
                            }
                        }
                    }
                }
            }
            schedule.setText(stringBuilder);//С помощью setText помещаем расписание в поле
            //То есть данные о пользователе выводятся вместе с расписанием
            linear.addView(schedule);//Помещаем наше поле в контейнер
            // linear holds the back button, the name and the schedule in that order, inside
            // scrollView so a long week can scroll.
            scrollView.addView(linear);
            setContentView(scrollView);//Переходим на новую форму
        }
    }

    /**
     * Loads the week's dates once into the dates field, then builds one button per group; a
     * group's schedule is queried only when its button is tapped.
     */
    public void GetGroup(View view) throws SQLException { //Выводим список групп
        if (!connected()) return;
        date = new Date();
        format = new SimpleDateFormat("yyyy-MM-dd");
        formatView = new SimpleDateFormat("dd MMMM yyyy");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String start = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String end = format.format(calendar.getTime());

        // The same inclusive Monday-to-Saturday bounds as in GetDataUser.
        String sql = "SELECT * FROM `date` WHERE `date` >= '" + start + "' AND `date` <= '" + end + "'";

        statement = connect.createStatement();

        dates = statement.executeQuery(sql);

        Button btn;

        ScrollView scrollView = new ScrollView(this);
        LinearLayout linear = new LinearLayout(this);

        scrollView2 = new ScrollView(this);
        linear2 = new LinearLayout(this);

        textView2 = new TextView(this);//Выводим расписание на экране

        linear.setOrientation(LinearLayout.VERTICAL);//Дочерние элементы находятся вертикально

        // Only groups whose department equals 'Очное' get buttons.
        String query = "SELECT * FROM `group` WHERE `department` = 'Очное'";

        statement = connect.createStatement();

        ResultSet resultSet = statement.executeQuery(query);

        while (resultSet.next()) {
            btn = new Button(this);

            // A new back button on each pass, so after the loop btnBack is the last one and every
            // group listener uses it.
            btnBack = new Button(this);

            btn.setText(resultSet.getString(2));

            // The group id is stored as the button's view id and read back with v.getId() in the
            // listener.
            btn.setId(resultSet.getInt(1));

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder stringBuilder = new StringBuilder();

                    // linear2, textView2 and scrollView2 come from fields, so all group buttons
                    // made by one GetGroup call fill the same views.
                    linear2.setOrientation(LinearLayout.VERTICAL);//Дочерние элементы находятся вертикально

                    try{
                        // Rewinds the shared week cursor so each tap walks every date again,
                        // whatever an earlier tap left.
                        dates.beforeFirst();
                        while (dates.next()){
                            stringBuilder.append(formatView.format(dates.getDate(2).getTime())).append("\n");

                            System.out.println(dates.getDate(2));

                            // Here lessons are matched by group id instead of user id, and for
                            // split rows both subgroups are always printed.
                            String sqlPairs = "SELECT * FROM `schedule` WHERE `id_group` = " + v.getId() + " AND `id_date` = " + dates.getInt(1);
                            statement = connect.createStatement();
                            ResultSet pairs = statement.executeQuery(sqlPairs);
                            while (pairs.next()) {
                                String sqlDiscipline1 = "SELECT * FROM `discipline` WHERE `id` = " + pairs.getInt(4);
                                String sqlDiscipline2 = "SELECT * FROM `discipline` WHERE `id` = " + pairs.getInt(5);
                                // The user ids in columns 11 and 12 are looked up so that each
                                // subgroup's name can be built from user columns 2 to 4.
                                String sqlUser1 = "SELECT * FROM `user` WHERE `id` = " + pairs.getInt(11);
                                String sqlUser2 = "SELECT * FROM `user` WHERE `id` = " + pairs.getInt(12);
                                String sqlCabinet1 = "SELECT * FROM `cabinet` WHERE `id` = " + pairs.getInt(9);
                                String sqlCabinet2 = "SELECT * FROM `cabinet` WHERE `id` = " + pairs.getInt(10);

                                statement = connect.createStatement();
                                ResultSet discipline1 = statement.executeQuery(sqlDiscipline1);
                                discipline1.next();//Чтобы сдвинуть мы на следующую строку выводимых данных и в таблице

                                statement = connect.createStatement();
                                ResultSet user1 = statement.executeQuery(sqlUser1);
                                user1.next();

                                statement = connect.createStatement();
                                ResultSet cabinet1 = statement.executeQuery(sqlCabinet1);
                                cabinet1.next();//Чтобы сдвинуть мы на следующую строку выводимых данных и в таблице;

                                stringBuilder.append("\n").append(pairs.getInt(3)).append(" пара").append("\n");

                                if(pairs.getInt(10) == 0){//Если в строке нет второго кабинета, значит одна пара (не подгруппа)
                                    if(pairs.getInt(4) != 0) {
                                        stringBuilder.append(discipline1.getString(6));
                                    }

                                    // Name parts 2 and 3 are joined by one space, and parts 3 and
                                    // 4 by two.
                                    stringBuilder.append(" (").append(user1.getString(2) + " " + user1.getString(3) + "  " + user1.getString(4)).append(")");
                                    stringBuilder.append(" - ").append(cabinet1.getString(2));

                                    stringBuilder.append("\n");
                                }
                                else{//В другом случае мы получаем данные о двух подгруппах
                                    statement = connect.createStatement();
                                    ResultSet discipline2 = statement.executeQuery(sqlDiscipline2);
                                    discipline2.next();

                                    statement = connect.createStatement();
                                    ResultSet user2 = statement.executeQuery(sqlUser2);
                                    user2.next();

                                    statement = connect.createStatement();
                                    ResultSet cabinet2 = statement.executeQuery(sqlCabinet2);
                                    cabinet2.next();

                                    stringBuilder.append("1 подгруппа").append("\n");

                                    if(pairs.getInt(4) != 0) {
                                        stringBuilder.append(discipline1.getString(6));
                                    }
                                    stringBuilder.append(" (").append(user1.getString(2) + " " + user1.getString(3) + "  " + user1.getString(4)).append(")");
                                    stringBuilder.append(" - ").append(cabinet1.getString(2));
                                    stringBuilder.append("\n");

                                    stringBuilder.append("2 подгруппа").append("\n");

                                    if(pairs.getInt(5) != 0) {
                                        stringBuilder.append(discipline2.getString(6));
                                    }

                                    stringBuilder.append(" (").append(user2.getString(2) + " " + user2.getString(3) + "  " + user2.getString(4)).append(")");
                                    stringBuilder.append(" - ").append(cabinet2.getString(2));
                                    stringBuilder.append("\n");
                                }
                            }
                            // Adds a blank line between days.
                            stringBuilder.append("\n");
                        }
                    } catch(Exception ex) {
                        // A failing lookup stops the loop, but the text built so far is still
                        // shown below.
                        Toast.makeText(MainActivity.this, "Не удалось загрузить данные", Toast.LENGTH_LONG).show();
                        Log.e("ERROR", ex.getMessage());
                    }
                    // Text and listener go on the button btnBack refers to at the moment of the
                    // tap.
                    btnBack.setText("Вернуться");
                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setContentView(R.layout.activity_main);
                        }
                    });
                    linear2.addView(btnBack);

                    textView2.setText(stringBuilder.toString());//С помощью setText помещаем расписание группы в поле
                    linear2.addView(textView2);//Помещаем наше поле в контейнер

                    scrollView2.addView(linear2);

                    // The group schedule replaces the group list; its back button restores
                    // activity_main, not the list.
                    setContentView(scrollView2);
                }
            });
            linear.addView(btn);
        }
        // Closes the group-list Statement after all its rows are read; dates came from another
        // Statement object, so the buttons can still rewind it.
        statement.close();

        scrollView.addView(linear);
        // The group list is shown only after every button has been added.
        setContentView(scrollView);
    }
}
