/*
 * Checks the score screens in name order on one shared MIDlet whose record stores live in memory.
 * The first tests cover a local top-score entry and its table. The rest cover submission and the
 * global scorecard over HTTP to a ScoreServer. Later tests rely on earlier ones: ACE at 7000 in
 * the store, 9000 left as the final score, and the two server entries that the scorecard reads
 * back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Local top scores, then submission and the global scorecard against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresTest {

    static BattlelineOkinawa_S1 midlet;
    static MenuCanvas menu;
    static ScoreServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new ScoreServer(0);
        // The proxy properties are set before the MIDlet starts, routing its HTTP requests to the
        // local server on the port it reports.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        midlet = Host.startToMenu();
        menu = midlet.menuCanvas;
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static String[] storedNames() {
        // loadScores fills six-slot arrays from the store; only the first name and score are
        // returned.
        String[] names = new String[6];
        int[] scores = new int[6];
        ScoreStore.loadScores(names, scores);
        return new String[] {names[0], String.valueOf(scores[0])};
    }

    static String text(Form form) {
        StringBuilder text = new StringBuilder();
        // Only StringItems count, each followed by |, so the expected texts end in |.
        for (int i = 0; i < form.size(); i++)
            if (form.get(i) instanceof StringItem)
                text.append(((StringItem) form.get(i)).getText()).append('|');
        return text.toString();
    }

    static TopScoreForm gameEndsWith(int score) throws Exception {
        BattleCanvas.score = score;
        // endGame with a preset score opens the top score form directly, with no play.
        midlet.gameCanvas.endGame();
        Host.waitForScreen(midlet, midlet.topScoreForm);
        return midlet.topScoreForm;
    }

    @Test
    public void a_topScoreEntrySavesANamedScoreOnOk() throws Exception {
        TopScoreForm form = gameEndsWith(7000);
        // OK with an empty name shows an error alert, saves nothing and returns to the form.
        form.commandAction(form.okCommand, form);
        Host.waitUntil("error alert", () -> midlet.display.getCurrent() instanceof Alert);
        assertEquals(null, storedNames()[0]);
        Host.waitForScreen(midlet, form);

        // With a name, OK stores ACE at 7000 and goes to the menu's submit-score state.
        form.nameField.setString("ACE");
        form.commandAction(form.okCommand, form);
        Host.waitForScreen(midlet, menu);
        assertEquals("wannacompete", menu.state);
        assertEquals("ACE", storedNames()[0]);
        assertEquals("7000", storedNames()[1]);

        // Cancel on a 9000 game stores nothing, so ACE stays first, and 9000 stays as the final
        // score that the submit test sends.
        form = gameEndsWith(9000);
        form.commandAction(form.cancelCommand, form);
        Host.waitForScreen(midlet, menu);
        assertEquals("wannacompete", menu.state);
        assertEquals("ACE", storedNames()[0]);
    }

    @Test
    public void b_topScoreScreenShowsTheStoredTableHighestFirst() throws Exception {
        // Overwriting slot 0 in memory shows that opening the table reloads it from the store,
        // bringing back ACE and 7000.
        ScoreStore.playerNames[0] = "X";
        ScoreStore.playerScores[0] = 1;
        // Key -7 leaves the submit-score state for the menu before entry 4 opens the table.
        menu.keyPressed(-7);
        menu.selectedIndex = 4;
        menu.keyPressed(-5);
        assertEquals("topscore", menu.state);
        Host.waitUntil("table scrolls", () -> menu.topScoreY < 90);
        assertEquals("ACE", ScoreStore.playerNames[0]);
        assertEquals(7000, ScoreStore.playerScores[0]);
        assertTrue(ScoreStore.playerScores[1] <= ScoreStore.playerScores[0]);
        menu.keyPressed(-7);
    }

    static ScoreSubmitForm submitForm() throws Exception {
        // Setting the state directly and pressing star opens the submit form, as at the end of a
        // game.
        menu.state = "wannacompete";
        menu.keyPressed(Canvas.KEY_STAR);
        Host.waitForScreen(midlet, midlet.scoreSubmitForm);
        return midlet.scoreSubmitForm;
    }

    static void submit(String nick, String email, String country) throws Exception {
        ScoreSubmitForm form = submitForm();
        form.nickField.setString(nick);
        form.emailField.setString(email);
        form.countryField.setString(country);
        form.commandAction(form.okCommand, form);
        Host.waitForScreen(midlet, menu);
        assertEquals("menu", menu.state);
    }

    @Test
    public void c_submittedScoresReachTheServer() throws Exception {
        // A nickname with no country is refused: an alert, back to the form, and nothing sent.
        ScoreSubmitForm form = submitForm();
        form.nickField.setString("Big Gun");
        form.commandAction(form.okCommand, form);
        Host.waitUntil("error alert", () -> midlet.display.getCurrent() instanceof Alert);
        Host.waitForScreen(midlet, form);
        form.commandAction(form.cancelCommand, form);
        Host.waitForScreen(midlet, menu);
        assertEquals(0, server.entries.size());

        submit("Big Gun", "gunner@mail.example", "Japan & Co");
        // The second submission sends the finalScore of 12000 set on the game canvas.
        midlet.gameCanvas.finalScore = 12000;
        submit("Ace", "", "USA");
        assertEquals(2, server.entries.size());
        // The space in the nickname arrives as an underscore, while the email and the ampersand in
        // the country arrive unchanged; game and series are sent with each entry.
        assertEquals("Big_Gun", server.entries.get(0).get("name"));
        assertEquals("9000", server.entries.get(0).get("score"));
        assertEquals("gunner@mail.example", server.entries.get(0).get("email"));
        assertEquals("Japan & Co", server.entries.get(0).get("country"));
        assertEquals("BattlelineOkinawa", server.entries.get(1).get("game"));
        assertEquals("S1", server.entries.get(1).get("series"));
    }

    static GlobalScoreForm scorecard() throws Exception {
        menu.selectedIndex = 3;
        menu.keyPressed(-5);
        assertEquals("HOF", menu.state);
        // From the HOF state, key -6 opens the global score form. The form fetches on its worker
        // thread, and the helper returns once that thread has finished.
        menu.keyPressed(-6);
        Host.waitForScreen(midlet, midlet.globalScoreForm);
        GlobalScoreForm form = midlet.globalScoreForm;
        Host.waitUntil("reply", () -> form.worker != null && !form.worker.isAlive());
        return form;
    }

    @Test
    public void d_globalScorecardListsTheServersBestScores() throws Exception {
        GlobalScoreForm form = scorecard();
        // One line per entry, best score first and numbered, under the heading.
        assertEquals("Top 10 scores\n|1. Ace - 12000\n|2. Big_Gun - 9000\n|", text(form));
        form.commandAction(form.backCommand, form);
        Host.waitForScreen(midlet, menu);
        assertEquals("menu", menu.state);

        // With no entries stored, only the heading remains.
        server.entries.clear();
        form = scorecard();
        assertEquals("Top 10 scores\n|", text(form));
        form.commandAction(form.backCommand, form);
        Host.waitForScreen(midlet, menu);

        // a reply of known length that reaches the phone in two parts
        server.server.removeContext("/backend/globalhighscore.asp");
        // The handler declares a 10-byte body and sends it as "Ace~" and "~12000", 4 and 6 bytes,
        // 300 ms apart. The form still shows Ace at 12000, so it reads past the first part.
        server.server.createContext("/backend/globalhighscore.asp", exchange -> {
            exchange.sendResponseHeaders(200, 10);
            OutputStream out = exchange.getResponseBody();
            out.write("Ace~".getBytes());
            out.flush();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            out.write("~12000".getBytes());
            out.close();
        });
        form = scorecard();
        assertEquals("Top 10 scores\n|1. Ace - 12000\n|", text(form));
        form.commandAction(form.backCommand, form);
        Host.waitForScreen(midlet, menu);
    }

    @Test
    public void e_withTheServerDownBothFormsSaySo() throws Exception {
        // With the server stopped, the scorecard shows its Press "Back" text, and the submit form
        // reports Connection Failed on itself until cancelled.
        server.stop();
        GlobalScoreForm board = scorecard();
        assertTrue(text(board).startsWith("Press \"Back\""));
        Host.waitForScreen(midlet, board);
        board.commandAction(board.backCommand, board);
        Host.waitForScreen(midlet, menu);

        ScoreSubmitForm form = submitForm();
        form.nickField.setString("Ace");
        form.countryField.setString("USA");
        form.commandAction(form.okCommand, form);
        Host.waitUntil("failure", () -> text(form).contains("Connection Failed"));
        form.commandAction(form.cancelCommand, form);
        Host.waitForScreen(midlet, menu);
        assertEquals("menu", menu.state);
    }
}
