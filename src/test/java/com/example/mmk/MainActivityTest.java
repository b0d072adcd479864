/*
 * Robolectric tests that drive the app's screens against the live database. Before each test,
 * setUp empties the tables, seeds teachers, groups, disciplines, cabinets, dates, pairs and
 * tariffication rows, and keeps their generated keys. It then builds MainActivity, so the activity
 * sees only that seed. The tests press views by id or by their shown text and compare the text of
 * every TextView in the layout tree. Dates are written in the table's yyyy-MM-dd form and then
 * reformatted into the headings the app prints.
 */
package com.example.mmk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app's jobs as a user would, against the MariaDB database that README.md sets up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Opened fresh in each setUp and closed in tearDown; every seed row goes through it.
     */
    Connection db;
    MainActivity activity;
    /**
     * This week's dates in the stored yyyy-MM-dd form; tests turn them into headings with day.
     */
    String monday, wednesday;
    /**
     * Generated user ids, reused as id_user_1 and id_user_2 in the schedule rows.
     */
    int ivanov, petrova;

    @Before
    public void setUp() throws Exception {
        db = new ConnectionHelper().connectionClass();
        // Clearing all seven tables gives each test the same starting data; the backticks are
        // needed because group is a reserved word in SQL.
        for (String table : new String[] {"user", "group", "discipline", "cabinet", "date", "schedule", "tariffication"}) {
            db.createStatement().executeUpdate("DELETE FROM `" + table + "`");
        }
        String teacher = "INSERT INTO `user` (surname, name, patronymic, login, username, password) VALUES (?, ?, ?, ?, ?, ?)";
        ivanov = insert(teacher, "Иванов", "Иван", "Иванович", "ivanov@mmk", "ivanov", "секрет1");
        petrova = insert(teacher, "Петрова", "Анна", "Сергеевна", "petrova@mmk", "petrova", "секрет2");
        String group = "INSERT INTO `group` (name, department) VALUES (?, ?)";
        int is21 = insert(group, "ИС-21", "Очное");
        int pk22 = insert(group, "ПК-22", "Очное");
        // A part-time group, seeded so that the groups list can be shown to leave out non-Очное
        // groups.
        insert(group, "З-11", "Заочное");
        int maths = insert("INSERT INTO `discipline` (name) VALUES (?)", "Математика");
        int physics = insert("INSERT INTO `discipline` (name) VALUES (?)", "Физика");
        int computing = insert("INSERT INTO `discipline` (name) VALUES (?)", "Информатика");
        int c101 = insert("INSERT INTO `cabinet` (name) VALUES (?)", "101");
        int c202 = insert("INSERT INTO `cabinet` (name) VALUES (?)", "202");
        int c303 = insert("INSERT INTO `cabinet` (name) VALUES (?)", "303");

        // The week as the app computes it
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Moves to Monday of the current week; setting Wednesday afterwards stays within that same
        // week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        wednesday = format.format(calendar.getTime());
        // Wednesday minus 9 days lands on Monday of the previous week, so pair 4 falls outside
        // this week and must not be shown.
        calendar.add(Calendar.DAY_OF_MONTH, -9);
        int mon = insert("INSERT INTO `date` (date) VALUES (?)", monday);
        int wed = insert("INSERT INTO `date` (date) VALUES (?)", wednesday);
        int lastWeek = insert("INSERT INTO `date` (date) VALUES (?)", format.format(calendar.getTime()));

        String pair = "INSERT INTO `schedule` (id_date, number, id_discipline_1, id_discipline_2, id_group,"
                + " id_cabinet_1, id_cabinet_2, id_user_1, id_user_2) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // A 0 in the second discipline, cabinet and user columns means the pair has no second
        // subgroup.
        insert(pair, mon, 1, maths, 0, is21, c101, 0, ivanov, 0);
        // Splits pair 2 into subgroup 1 (Физика, Петрова, 202) and subgroup 2 (Информатика,
        // Иванов, 303), so each teacher should see only their own half.
        insert(pair, mon, 2, physics, computing, is21, c202, c303, petrova, ivanov);
        // Belongs only to Петрова and ПК-22, so Иванов must not see a 3 пара.
        insert(pair, wed, 3, physics, 0, pk22, c202, 0, petrova, 0);
        insert(pair, lastWeek, 4, maths, 0, is21, c101, 0, ivanov, 0);

        String tariff = "INSERT INTO `tariffication` (id_discipline, id_group, title, id_user, theory, practice,"
                + " laboratory_1, attestation, diploma) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // With an empty title the profile is expected to show the discipline name. Only the
        // nonzero hours are expected to appear: theory 40 and lab 20, but not practice 0.
        insert(tariff, maths, is21, "", ivanov, 40, 0, 20, "Экзамен", 0);
        // Discipline 999 has no row, so the title "Преддипломная практика" is what the profile is
        // expected to show.
        insert(tariff, 999, pk22, "Преддипломная практика", ivanov, 0, 0, 0, "", 10);

        // Built after seeding, because setup() runs the activity through its start and any data it
        // loads at once must already exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        db.close();
    }

    /**
     * Binds the values to parameters 1..n in order and returns the first generated key;
     * keys.next() must run before getInt.
     */
    int insert(String sql, Object... values) throws Exception {
        PreparedStatement statement = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        statement.executeUpdate();
        ResultSet keys = statement.getGeneratedKeys();
        keys.next();
        return keys.getInt(1);
    }

    /** The texts of the screen's views, one a line. */
    String screen() {
        StringBuilder text = new StringBuilder();
        for (TextView view : views()) {
            text.append(view.getText()).append('\n');
        }
        return text.toString();
    }

    /** The screen's text views, in the order they are shown. */
    List<TextView> views() {
        List<TextView> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        return views;
    }

    /**
     * Walks depth first in child order, so the list follows the on-screen order. Buttons and
     * EditTexts subclass TextView and are collected too, which is why "Вернуться" shows up in
     * screen().
     */
    void collect(View view, List<TextView> views) {
        if (view instanceof TextView) {
            views.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Clicks the first view whose text matches exactly. performClick must report a handled click,
     * and if no view matches the test fails with the whole screen text.
     */
    void tap(String text) {
        for (TextView view : views()) {
            if (view.getText().toString().equals(text)) {
                assertTrue(view.performClick());
                return;
            }
        }
        fail("no \"" + text + "\" on the screen:\n" + screen());
    }

    /**
     * The main screen's button opens the login screen before the fields are filled in.
     */
    void logIn(String username, String password) {
        activity.findViewById(R.id.button).performClick();
        submit(username, password);
    }

    /** Fills in the login screen and presses its button. */
    void submit(String username, String password) {
        ((EditText) activity.findViewById(R.id.loginText)).setText(username);
        ((EditText) activity.findViewById(R.id.passwordText)).setText(password);
        activity.findViewById(R.id.button3).performClick();
    }

    /**
     * Reformats a stored date into the heading form; the month name follows the default locale, as
     * the app's own headings do.
     */
    String day(String date) throws Exception {
        return new SimpleDateFormat("dd MMMM yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
    }

    @Test
    public void startShowsMainScreenWithLiveConnection() throws Exception {
        assertNotNull(activity.findViewById(R.id.button));
        // Waits up to 5 seconds for the server to answer.
        assertTrue(activity.connect.isValid(5));
    }

    @Test
    public void reminderPostsNotificationOnItsChannel() {
        activity.findViewById(R.id.btn_not).performClick();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps posted notifications by id, so the one the button posted can be read
        // back.
        Notification notification = shadowOf(manager).getNotification(MainActivity.NOTIFY_ID);
        assertEquals("Расписание", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("У Вас пара", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.CHANNEL_ID, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(MainActivity.CHANNEL_ID));
    }

    @Test
    public void loginButtonOpensLoginScreen() {
        activity.findViewById(R.id.button).performClick();
        assertNotNull(activity.findViewById(R.id.loginText));
        assertNotNull(activity.findViewById(R.id.passwordText));
        assertNotNull(activity.findViewById(R.id.button3));
    }

    @Test
    public void teacherSeesOwnPairsOfThisWeek() throws Exception {
        logIn("ivanov", "секрет1");
        String screen = screen();
        // The Wednesday heading still appears, with nothing under it, even though Иванов has no
        // pair that day.
        assertTrue(screen, screen.contains("Иванов Иван Иванович\n\n" + day(monday) + "\n\n1 пара\nМатематика (ИС-21) - 101\n\n"
                + "2 пара\n2 подгруппа\nИнформатика (ИС-21) - 303\n\n" + day(wednesday) + "\n"));
        // Rules out Петрова's pair, last week's pair and Петрова's subgroup of pair 2.
        assertFalse(screen, screen.contains("3 пара") || screen.contains("4 пара") || screen.contains("1 подгруппа"));
        tap("Вернуться");
        logIn("petrova", "секрет2");
        screen = screen();
        assertTrue(screen, screen.contains("2 пара\n1 подгруппа\nФизика (ИС-21) - 202\n\n" + day(wednesday)
                + "\n\n3 пара\nФизика (ПК-22) - 202\n"));
        assertFalse(screen, screen.contains("2 подгруппа"));
    }

    @Test
    public void unknownOrEmptyUsernameOrWrongPasswordKeepsLoginScreen() {
        // Unknown user, wrong password and empty fields must each leave the login fields on
        // screen; submit refills those same views.
        logIn("nobody", "секрет1");
        assertNotNull(activity.findViewById(R.id.loginText));
        submit("ivanov", "секрет2");
        assertNotNull(activity.findViewById(R.id.loginText));
        submit("", "");
        assertNotNull(activity.findViewById(R.id.loginText));
    }

    @Test
    public void tapOnNameShowsProfileAndTariffication() {
        logIn("ivanov", "секрет1");
        tap("Иванов Иван Иванович");
        assertNotNull(activity.findViewById(R.id.linear_profile));
        assertEquals("Вернуться\nФамилия: Иванов\nИмя: Иван\nОтчество: Иванович\nЛогин: ivanov@mmk\n\nТарификация\n"
                + "ИС-21 - Математика\nТеоретические: 40\nЛабораторные (1): 20\nФорма аттестации: Экзамен\n\n"
                + "ПК-22 - Преддипломная практика\nДипломный проект: 10\n\n", screen());
        tap("Вернуться");
        assertNotNull(activity.findViewById(R.id.button));
    }

    @Test
    public void groupsListsFullTimeGroupsEvenWhenTheStartFoundNoConnection() {
        // Clearing connect mimics a start that reached no server. The list is still expected to
        // appear, so this button's path cannot depend on that field.
        activity.connect = null;
        activity.findViewById(R.id.button2).performClick();
        assertEquals("ИС-21\nПК-22\n", screen());
    }

    @Test
    public void tapOnGroupShowsItsPairsOfThisWeek() throws Exception {
        activity.findViewById(R.id.button2).performClick();
        tap("ИС-21");
        // The expected text copies the app's output exactly, including the double space before the
        // patronymic and the blank lines under the empty Wednesday.
        assertEquals("Вернуться\n" + day(monday) + "\n\n1 пара\nМатематика (Иванов Иван  Иванович) - 101\n\n2 пара\n"
                + "1 подгруппа\nФизика (Петрова Анна  Сергеевна) - 202\n"
                + "2 подгруппа\nИнформатика (Иванов Иван  Иванович) - 303\n\n" + day(wednesday) + "\n\n\n", screen());
        tap("Вернуться");
        assertNotNull(activity.findViewById(R.id.button));
    }
}
