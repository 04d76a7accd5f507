/*
 * Stand-in for the app's web server, which is not here: it answers each .aspx page that the app calls, in XML,
 * computed from its accounts and the request. It reads the accounts at start from a data file (the system property
 * stubserver.data, by default stubs/accounts.xml, which says what the file holds), keeps them in memory and listens
 * on this machine. There is no mail or SMS here: what it would send, it prints.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class StubServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Account attributes that no answer gives out. */
    private static final Set<String> PRIVATE = Set.of("UserName", "Password", "Pin", "otp", "Invest2Main", "CHK30");
    private static final String NO_ROWS = "<NewDataSet/>";

    private final Document data;
    private final HttpServer http;
    private final Map<String, String> issuedOtps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(int port, File dataFile) throws Exception {
        data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reads the data file and listens on the loopback address at this port. */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port, new File(System.getProperty("stubserver.data", "stubs/accounts.xml")));
    }

    public void stop() {
        http.stop(0);
    }

    /** The OTP that the last login of this user was asked to verify, as it was printed. */
    public String issuedOtp(String user) {
        return issuedOtps.get(user);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        switch (path.substring(path.lastIndexOf('/') + 1).toLowerCase()) {
            case "login.aspx": answer = login(query); break;
            case "investmenttomain.aspx": answer = investmentToMain(query); break;
            case "getypes.aspx": answer = reportTypes(query); break;
            case "directincomereport.aspx": answer = report(query, "income", "Type", "true".equals(query.get("ChkDate"))); break;
            case "investmentacreport.aspx": answer = report(query, "investment", "TransactionType", true); break;
            case "register.aspx": answer = register(query); break;
            case "forgotpassword.aspx": answer = forgotPassword(query); break;
            case "forgotpin.aspx": answer = forgotPin(query); break;
            case "otpverify.aspx": answer = verifyOtp(query); break;
            default: answer = null;
        }
        byte[] body = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String login(Map<String, String> query) {
        Element account = account(query);
        if (account == null) {
            return answer("Failure", "Invalid username or password");
        }
        if (account.getAttribute("otp").equals("yes")) {
            String otp = String.format("%06d", random.nextInt(1000000));
            issuedOtps.put(account.getAttribute("UserName"), otp);
            System.out.println("stubserver: SMS to " + account.getAttribute("UserName") + ": your OTP is " + otp);
            return answer("Failure", "OTP verification required");
        }
        return answer("Success", "Welcome " + account.getAttribute("name"), tags(first("settings"), account));
    }

    private String investmentToMain(Map<String, String> query) {
        Element account = account(query);
        if (account == null) {
            return answer("Failure", "Invalid username or password");
        }
        String invest2Main = account.getAttribute("Invest2Main");
        String chk30 = account.getAttribute("CHK30");
        String status = !invest2Main.equals("yes") ? "Investment to main is not enabled for your account"
                : !chk30.equals("yes") ? "Your investment can move to main 30 days after it was made"
                : "You can move your investment balance to main";
        if ("0".equals(query.get("Mode"))) {
            return answer("Success", status, "Invest2Main", invest2Main, "CHK30", chk30, "blc", account.getAttribute("balance3"));
        }
        if (!invest2Main.equals("yes") || !chk30.equals("yes")) {
            return answer("Failure", status);
        }
        if (!account.getAttribute("Pin").equals(query.get("Pin"))) {
            return answer("Failure", "Invalid PIN");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(query.getOrDefault("Amount", ""));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return answer("Failure", "Enter a valid amount");
        }
        BigDecimal investment = new BigDecimal(account.getAttribute("balance3"));
        if (amount.compareTo(investment) > 0) {
            return answer("Failure", "Insufficient investment balance");
        }
        investment = investment.subtract(amount);
        BigDecimal main = new BigDecimal(account.getAttribute("balance")).add(amount);
        account.setAttribute("balance3", money(investment));
        account.setAttribute("balance", money(main));
        int id = account.getElementsByTagName("investment").getLength() + 1;
        Element entry = data.createElement("investment");
        entry.setAttribute("Id", String.valueOf(id));
        entry.setAttribute("TransactionType", "Investment to Main");
        entry.setAttribute("CreditUser", "0.00");
        entry.setAttribute("DebitUser", money(amount));
        entry.setAttribute("Balance", money(investment));
        entry.setAttribute("Date", LocalDate.now().format(DAY));
        entry.setAttribute("RefId", "IM" + id);
        account.appendChild(entry);
        return answer("Success", money(amount) + " moved to your main balance", "mainblc", money(main), "investblc", money(investment));
    }

    /** The types of the account's records, after "All" (which the app sends as rtype=null). */
    private String reportTypes(Map<String, String> query) {
        Element account = account(query);
        if (account == null) {
            return NO_ROWS;
        }
        boolean investment = "Investment".equals(query.get("Mode"));
        Set<String> types = new LinkedHashSet<>();
        NodeList records = account.getElementsByTagName(investment ? "investment" : "income");
        for (int i = 0; i < records.getLength(); i++) {
            types.add(((Element) records.item(i)).getAttribute(investment ? "TransactionType" : "Type"));
        }
        StringBuilder rows = new StringBuilder("<NewDataSet>").append(row("User", "All", "Id", "0"));
        for (String type : types) {
            rows.append(row("User", type, "Id", type));
        }
        return rows.append("</NewDataSet>").toString();
    }

    /** The account's records of one kind, of the type rtype ("null": every type), from..to when dated. */
    private String report(Map<String, String> query, String kind, String typeAttribute, boolean dated) {
        Element account = account(query);
        if (account == null) {
            return NO_ROWS;
        }
        LocalDate from = null;
        LocalDate to = null;
        if (dated) {
            try {
                from = LocalDate.parse(query.getOrDefault("from", ""), DAY);
                to = LocalDate.parse(query.getOrDefault("to", ""), DAY);
            } catch (DateTimeParseException e) {
                return NO_ROWS;
            }
        }
        String type = query.getOrDefault("rtype", "null");
        StringBuilder rows = new StringBuilder("<NewDataSet>");
        NodeList records = account.getElementsByTagName(kind);
        for (int i = 0; i < records.getLength(); i++) {
            Element record = (Element) records.item(i);
            LocalDate date = dated ? LocalDate.parse(record.getAttribute("Date"), DAY) : null;
            if ((type.equals("null") || type.equals(record.getAttribute(typeAttribute)))
                    && (!dated || !(date.isBefore(from) || date.isAfter(to)))) {
                rows.append(row(tags(record)));
            }
        }
        return rows.append("</NewDataSet>").toString();
    }

    private String register(Map<String, String> query) {
        String mobile = query.getOrDefault("Mobile", "");
        for (String field : new String[]{"Name", "Mobile", "Email", "Password"}) {
            if (query.getOrDefault(field, "").isEmpty()) {
                return answer("Failure", "Please fill in " + field);
            }
        }
        if (find(mobile) != null) {
            return answer("Failure", "This mobile number is already registered");
        }
        Element account = data.createElement("account");
        NamedNodeMap defaults = first("newaccount").getAttributes();
        for (int i = 0; i < defaults.getLength(); i++) {
            account.setAttribute(defaults.item(i).getNodeName(), defaults.item(i).getNodeValue());
        }
        String pin = String.format("%04d", random.nextInt(10000));
        account.setAttribute("UserName", mobile);
        account.setAttribute("Password", query.get("Password"));
        account.setAttribute("Pin", pin);
        account.setAttribute("name", query.get("Name"));
        account.setAttribute("email", query.get("Email"));
        data.getDocumentElement().appendChild(account);
        System.out.println("stubserver: SMS to " + mobile + ": your account is open, your PIN is " + pin);
        return answer("Success", "Registration successful, please log in");
    }

    private String forgotPassword(Map<String, String> query) {
        Element account = find(query.getOrDefault("UserName", ""));
        if (account == null) {
            return answer("Failure", "No account has this username");
        }
        System.out.println("stubserver: SMS to " + account.getAttribute("UserName") + ": your password is " + account.getAttribute("Password"));
        return answer("Success", "Your password has been sent to your registered mobile number");
    }

    private String forgotPin(Map<String, String> query) {
        Element account = account(query);
        if (account == null) {
            return answer("Failure", "Invalid username or password");
        }
        System.out.println("stubserver: SMS to " + account.getAttribute("UserName") + ": your PIN is " + account.getAttribute("Pin"));
        return answer("Success", "Your PIN has been sent to your registered mobile number");
    }

    private String verifyOtp(Map<String, String> query) {
        Element account = account(query);
        if (account == null) {
            return answer("Failure", "Invalid username or password");
        }
        String user = account.getAttribute("UserName");
        if (issuedOtps.get(user) == null || !issuedOtps.get(user).equals(query.get("Otp"))) {
            return answer("Failure", "Invalid OTP");
        }
        issuedOtps.remove(user);
        account.setAttribute("otp", "no");
        return answer("Success", "OTP verified, please log in");
    }

    /** The account of the request's UserName and Password, or null. */
    private Element account(Map<String, String> query) {
        Element account = find(query.getOrDefault("UserName", ""));
        return account != null && account.getAttribute("Password").equals(query.get("Password")) ? account : null;
    }

    private Element find(String user) {
        NodeList accounts = data.getElementsByTagName("account");
        for (int i = 0; i < accounts.getLength(); i++) {
            if (((Element) accounts.item(i)).getAttribute("UserName").equals(user)) {
                return (Element) accounts.item(i);
            }
        }
        return null;
    }

    private Element first(String tag) {
        return (Element) data.getElementsByTagName(tag).item(0);
    }

    /** The attributes of these elements as tags and values, but for the private ones. */
    private static String[] tags(Element... sources) {
        List<String> tags = new ArrayList<>();
        for (Element source : sources) {
            NamedNodeMap attributes = source.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                if (!PRIVATE.contains(attributes.item(i).getNodeName())) {
                    tags.add(attributes.item(i).getNodeName());
                    tags.add(attributes.item(i).getNodeValue());
                }
            }
        }
        return tags.toArray(new String[0]);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String answer(String status, String message, String... tagsAndValues) {
        String[] all = new String[tagsAndValues.length + 4];
        all[0] = "status";
        all[1] = status;
        all[2] = "message";
        all[3] = message;
        System.arraycopy(tagsAndValues, 0, all, 4, tagsAndValues.length);
        return element("data", all);
    }

    private static String row(String... tagsAndValues) {
        return element("Recharge", tagsAndValues);
    }

    private static String element(String name, String... tagsAndValues) {
        StringBuilder xml = new StringBuilder("<").append(name).append('>');
        for (int i = 0; i < tagsAndValues.length; i += 2) {
            xml.append('<').append(tagsAndValues[i]).append('>').append(escape(tagsAndValues[i + 1]))
                    .append("</").append(tagsAndValues[i]).append('>');
        }
        return xml.append("</").append(name).append('>').toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
