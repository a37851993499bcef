/*
 * Stand-in for the venue server behind the maker's native library librxpatronCommunication.
 * stubs/jni/rxpatronCommunication.c hands every native method of com.velverio.patron.CommApp to
 * the public static method of the same name here, with the CommApp instance first. The venue is
 * one plain JSON file (system property "venue.data", default stubs/venue/venue.json, re-read when
 * it changes); the member's state is a JSON record <filesDir>/<sysId>_MEMBER/Member.info.
 * Results are computed from the command's input and that state: result arrays have 12 non-null
 * slots, [0] "0" or an error code whose text GetErrorCodeDescription gives. With "Online": false
 * in the data every command answers 100 and IsTimeout() returns 1.
 */
package com.velverio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.velverio.patron.AttendanceInfo;
import com.velverio.patron.Item;
import com.velverio.patron.ItemFileInfo;
import com.velverio.patron.MemberInfo;
import com.velverio.patron.SystemUpdates;
import com.velverio.patron.TerminalParam;
import com.velverio.patron.TicketRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VenueServer {

	static final String DATE = "yyyy-MM-dd'T'HH:mm:ss";
	static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	/** Item type <-> code text, the inverse of CommApp.getItemType(String) plus the data-only types. */
	static final Map<Integer, String> TYPE_TEXT = new LinkedHashMap<Integer, String>();
	/** Content update channel "2|<activity id>" <-> item type, as CommApp.getItemTypeFromActivityInt. */
	static final int[][] ACTIVITY_TYPES = {{1, 34}, {2, 51}, {3, 85}, {5, 68}, {6, 86}, {7, 87}, {8, 88},
			{10, 96}, {11, 89}, {12, 98}, {13, 99}, {18, 103}, {19, 104}, {20, 105}, {21, 112}, {22, 113},
			{23, 114}, {24, 115}, {25, 116}, {26, 117}, {27, 118}, {28, 121}};

	static {
		TYPE_TEXT.put(68, "ABOUTUS"); TYPE_TEXT.put(34, "PROMOTION"); TYPE_TEXT.put(51, "EVENT");
		TYPE_TEXT.put(85, "WHATSUP"); TYPE_TEXT.put(87, "MOREMENU"); TYPE_TEXT.put(86, "EXTERNALURLS");
		TYPE_TEXT.put(96, "INFO"); TYPE_TEXT.put(89, "FNB"); TYPE_TEXT.put(88, "MYOFFERS");
		TYPE_TEXT.put(97, "MASTER"); TYPE_TEXT.put(100, "QUICKVIEWS"); TYPE_TEXT.put(23, "PHOTOGALLERY");
		TYPE_TEXT.put(101, "DEVICEAPPFEATURES"); TYPE_TEXT.put(120, "PATRONMASTERDATA");
		TYPE_TEXT.put(121, "STAMPIT"); TYPE_TEXT.put(128, "PATRONWALLETTYPES");
		int[] facilities = {98, 99, 103, 104, 105, 112, 113, 114, 115, 116, 117, 118};
		for (int i = 0; i < facilities.length; i++)
			TYPE_TEXT.put(facilities[i], "FACILITIES" + (i + 1));
	}

	// venue data, re-read when the file changes
	static JsonObject venue;
	static File venueFile;
	static long venueStamp;

	// what the last commands left for getItem(), getTicketRecord(), ... to pick up
	static Item[] lastItems = new Item[0];
	static int lastItemsType;
	static String lastItemsSysId = "";
	static TicketRecord[] lastTickets = new TicketRecord[0];
	static ItemFileInfo lastFileInfo;
	static AttendanceInfo lastAttendance;
	static SystemUpdates pendingUpdates;
	static int timedOut;
	static boolean quickViewsChanged;
	static String filesDir;
	static String appSysId;
	static String sysId;

	private VenueServer() {
	}

	// ---------------------------------------------------------------- commands

	public static synchronized String[] PerformCommand(Object app, int cmd, String data1, String data2,
			String appVersion, String serial, String filesDirArg, String sysIdArg, String data, String mData,
			int rxLog, int isTransactional, String appSystemId, String u1, String u2, String u3, String u4,
			String u5) {
		data1 = nz(data1);
		data2 = nz(data2);
		mData = nz(mData);
		if (nz(filesDirArg).length() > 0)
			filesDir = filesDirArg;
		JsonObject v = venue();
		if (v == null)
			return result("1218", "Venue data not readable: " + dataFile().getAbsolutePath());
		String mainId = s(obj(v, "System"), "SystemID");
		appSysId = nz(appSystemId).length() > 0 ? appSystemId : mainId;
		sysId = nz(sysIdArg).length() > 0 ? sysIdArg : appSysId;
		if (!v.has("Online") || !v.get("Online").getAsBoolean()) {
			if (cmd != 61) {
				timedOut = 1;
				return error("100", "");
			}
		}
		timedOut = 0;
		JsonObject rec = record();
		String[] r;
		try {
			r = command(rec, cmd, data1, data2, mData, nz(serial), nz(appVersion));
		} catch (RuntimeException e) {
			e.printStackTrace();
			return result("1218", errorText("1218") + " (" + e + ")");
		}
		if (cmd != 18 && cmd != 61)
			deliverUpdates(rec, r, cmd == 243 ? mData : "");
		save(rec);
		return r;
	}

	static String[] command(JsonObject rec, int cmd, String data1, String data2, String mData, String serial, String appVersion) {
		String[] r;
		switch (cmd) {
		case 18: r = terminalSetup(rec, serial, appVersion); break;
		case 243: r = items(rec, mData, data2); break;
		case 32: r = itemFile(rec, mData, data1, false); break;
		case 25: r = itemFile(rec, mData, data1, true); break;
		case 33: r = claim(rec, mData, unb64(data2)); break;
		case 38: r = balance(rec, mData, data1); break;
		case 49: r = registered(rec) ? withProfile(ok(), rec) : error("201", ""); break;
		case 40: r = "GR".equals(data1) ? register(rec, unb64(mData), false)
				: "U".equals(data1) ? updateProfile(rec, unb64(mData)) : error("1230", ""); break;
		case 51: r = register(rec, unb64(mData), true); break;
		case 23: r = connect(rec, unb64(mData)); break;
		case 19: r = attendance(rec); break;
		case 36: r = pushRegistration(rec, mData.length() > 0 ? mData : data1); break;
		case 41: r = sendAppLink(rec, mData); break;
		case 48: r = transfer(rec, unb64(mData)); break;
		case 50: r = patronTags(rec, unb64(mData)); break;
		case 61: venueStamp = 0; venue(); r = ok(); break;
		case 3: case 4: case 28: case 60: r = ok(); r[1] = s(obj(venue, "System"), "SystemName"); break;
		case 62: r = ok(); r[1] = member(rec).has("IsMember") && member(rec).get("IsMember").getAsInt() == 1 ? "1" : "0"; break;
		case 63: r = ok(); r[1] = Integer.toString(expiredOffers(rec)); break;
		default: r = error("1230", ""); break;
		}
		return r;
	}

	/** 18 / 802: registers this device as a terminal of the venue and lays out the venue's content. */
	static String[] terminalSetup(JsonObject rec, String serial, String appVersion) {
		JsonObject sys = obj(venue, "System");
		JsonObject terminal = obj(rec, "Terminal");
		if (!serial.equals(s(terminal, "Serial")) || s(terminal, "TerminalID").length() == 0) {
			int n = Math.abs((serial + s(sys, "SystemID")).hashCode()) % 1000000;
			terminal.addProperty("TerminalID", s(sys, "TerminalPrefix") + String.format(Locale.US, "%06d", n));
			terminal.addProperty("Serial", serial);
		}
		terminal.addProperty("SetupOn", now());
		terminal.addProperty("AppVersion", appVersion);
		rec.add("Terminal", terminal);
		writeContent(s(sys, "SystemID"));
		for (JsonElement e : arr(venue, "SubSystems"))
			writeContent(s(e.getAsJsonObject(), "SID"));
		String[] r = ok();
		r[1] = s(sys, "SystemName");
		r[2] = s(terminal, "TerminalID");
		return r;
	}

	/**
	 * 243 / 501: the items of the asked type (m_Data) for the system, tickets for 88 and 121 (only
	 * those printable at device m_Data2 when given). The list mode in m_Data1 changes nothing here.
	 */
	static String[] items(JsonObject rec, String type, String duid) {
		int t = toInt(type, -1);
		String[] r = ok();
		if (t == 101 || t == 120 || t == 128) {
			String key = t == 101 ? "DAF" : t == 120 ? "PMD" : "WT";
			String value = masterString(key);
			r[t == 101 ? 4 : t == 120 ? 5 : 10] = value;
			JsonObject delivered = obj(rec, "Delivered");
			delivered.addProperty(key, Integer.toHexString(value.hashCode()));
			rec.add("Delivered", delivered);
			lastItems = new Item[0];
			return r;
		}
		if (t == 88 || t == 121) {
			if (!registered(rec))
				return error("201", "");
			List<TicketRecord> list = new ArrayList<TicketRecord>();
			for (JsonElement e : arr(rec, "Offers")) {
				JsonObject o = e.getAsJsonObject();
				if ((t == 121) != "STAMPIT".equalsIgnoreCase(s(o, "szCompType")))
					continue;
				if (duid.length() > 0 && !(toInt(s(o, "uiIsPrintable"), 0) == 1 && unb64(s(o, "szSmartPRNTLocationData")).contains("\"" + duid + "\"")))
					continue;
				o.addProperty("szStatus", offerStatus(o));
				list.add(fill(new TicketRecord(), o));
			}
			if (duid.length() > 0 && list.isEmpty())
				return error("1220", "");
			lastTickets = list.toArray(new TicketRecord[0]);
			return r;
		}
		lastItems = buildItems(rec, t, sysId);
		lastItemsType = t;
		lastItemsSysId = sysId;
		if (quickViewsChanged) {
			r[9] = "1";
			quickViewsChanged = false;
		}
		return r;
	}

	/** 32 / 201 and 25 / 200: writes the HTML and CSS of item m_Data1 of the last list of type m_Data. */
	static String[] itemFile(JsonObject rec, String type, String index, boolean download) {
		int t = toInt(type, -1);
		Item[] list = t == lastItemsType && lastItems.length > 0 ? lastItems
				: buildItems(rec, t, lastItemsSysId.length() > 0 ? lastItemsSysId : sysId);
		int i = toInt(index, -1);
		if (i < 0 || i >= list.length || list[i] == null)
			return error("113", "");
		Item item = list[i];
		JsonObject src = findItem(rec, t, item.szTransactionID);
		if (src == null)
			return error("1229", "");
		String folder = TYPE_TEXT.containsKey(t) ? TYPE_TEXT.get(t) : Integer.toString(t);
		File dir = new File(filesDir, sysId + File.separator + folder);
		File html = new File(dir, item.szTransactionID + ".html");
		File css = new File(dir, "Common.css");
		String page = itemHtml(t, item, src);
		if (download || !html.exists() || !page.equals(read(html)))
			write(html, page);
		if (download || !css.exists())
			write(css, s(venue, "Css"));
		ItemFileInfo info = new ItemFileInfo();
		info.szHtmlFileName = html.getName();
		info.szHtmlFilePath = folder + "/" + html.getName();
		info.szHtmlLocalPath = html.getAbsolutePath();
		info.szCssFileName = css.getName();
		info.szCssFilePath = folder + "/" + css.getName();
		info.szCssLocalPath = css.getAbsolutePath();
		info.szJsFileName = "";
		info.szJsFilePath = "";
		info.szJsLocalPath = "";
		lastFileInfo = info;
		return ok();
	}

	/** 33 / 202: claim, RSVP, pay with points or form for the item named in m_Data2 (Base64 query). */
	static String[] claim(JsonObject rec, String type, String query) {
		if (!registered(rec))
			return error("201", "");
		Map<String, String> q = parseQuery(query);
		String txid = nz(q.get("txid"));
		if (txid.length() == 0)
			return error("1230", "");
		int t = q.containsKey("itemtype") ? typeOf(q.get("itemtype")) : toInt(type, -1);
		JsonObject src = findItem(rec, t, txid);
		if (src == null || expired(s(src, "szEndDate")))
			return error("1229", "");
		JsonObject claim = obj(src, "Claim");
		String action = s(claim, "Action");
		if (action.length() == 0)
			return error("1230", "");
		JsonObject m = member(rec);
		if (("PAYWITHPOINTS".equals(action) || "1".equals(q.get("ism"))) && toInt(s(m, "IsMember"), 0) != 1)
			return error("116", "");
		int done = 0;
		for (JsonElement e : arr(rec, "Claims"))
			if (txid.equals(s(e.getAsJsonObject(), "TXID")))
				done++;
		if (claim.has("Limit") && done >= claim.get("Limit").getAsInt())
			return error("1227", "");
		int points = claim.has("Points") ? claim.get("Points").getAsInt() : 0;
		if (points > points(rec))
			return error("1226", "");
		Map<String, String> words = new LinkedHashMap<String, String>();
		words.put("name", s(m, "szFirstName"));
		if ("INPUTFORM".equals(action)) {
			JsonObject form = new JsonObject();
			for (JsonElement f : arr(claim, "Fields")) {
				String value = nz(q.get(f.getAsString().toLowerCase(Locale.US))).trim();
				if (value.length() == 0)
					return error("1228", f.getAsString() + " is required.");
				form.addProperty(f.getAsString(), value);
				words.put(f.getAsString(), value);
			}
			form.addProperty("ItemTXID", txid);
			form.addProperty("On", now());
			arr(rec, "Forms").add(form);
		}
		rec.addProperty("Points", points(rec) - points);
		JsonObject claimed = new JsonObject();
		claimed.addProperty("TXID", txid);
		claimed.addProperty("Action", action);
		claimed.addProperty("Points", points);
		claimed.addProperty("On", now());
		arr(rec, "Claims").add(claimed);
		words.put("points", Integer.toString(points));
		String[] r = ok();
		if (claim.has("Offer")) {
			addOffer(rec, s(claim, "Offer"), txid, s(src, "szImageURL"));
			r[7] = "1";
		}
		r[2] = words(s(claim, "Message"), words);
		// the reward of the claim as "count|kind": the offer's ticket in My Offers, or none
		r[3] = claim.has("Offer") ? "1|TICKETS" : "";
		return r;
	}

	/** 38 / 720: "BC" balance, "PINVALIDATION" with the PIN in m_Data1, "P2C" points-to-card balance. */
	static String[] balance(JsonObject rec, String what, String pin) {
		if (!registered(rec))
			return error("201", "");
		boolean isMember = toInt(s(member(rec), "IsMember"), 0) == 1;
		if ("PINVALIDATION".equalsIgnoreCase(what)) {
			if (!isMember || s(rec, "PIN").length() == 0)
				return error("116", "");
			if (!s(rec, "PIN").equals(pin.trim()))
				return error("1225", "");
			return withProfile(ok(), rec);
		}
		if ("P2C".equalsIgnoreCase(what) && !isMember)
			return error("116", "");
		if (!"BC".equalsIgnoreCase(what) && !"P2C".equalsIgnoreCase(what))
			return error("1230", "");
		String[] r = withProfile(ok(), rec);
		// P2C: what the points are worth in dollars, the most that can go to the card
		r[2] = "P2C".equalsIgnoreCase(what) ? String.format(Locale.US, "%.2f", points(rec) / obj(venue, "Gsl").get("PointsPerDollar").getAsDouble())
				: Integer.toString(points(rec));
		return r;
	}

	/** 40 / 723 "GR" (guest from Base64 MemberData JSON) and 51 / 871 (new member). */
	static String[] register(JsonObject rec, String json, boolean asMember) {
		JsonObject data = parse(json);
		if (data == null)
			return error("1230", "");
		JsonObject md = data.has("MemberData") ? obj(data, "MemberData") : data;
		String first = s(md, "firstName").trim(), email = s(md, "email").trim(), mobile = digits(s(md, "mobilePhone"));
		String problem = first.length() == 0 ? "first name is required." : checkContact(email, mobile);
		if (problem != null)
			return error("1228", problem);
		JsonObject fresh = new JsonObject();
		for (String keep : new String[] {"Terminal", "Delivered", "PushToken"})
			if (rec.has(keep))
				fresh.add(keep, rec.get(keep));
		int seq = nextSeq(rec);
		JsonObject m = new JsonObject();
		m.addProperty("IsMember", asMember ? 1 : 0);
		m.addProperty("szAccountID", String.valueOf(1000000 + Math.abs((first + email + mobile + now()).hashCode()) % 9000000));
		m.addProperty("szAccountUID", Integer.toHexString((s(m, "szAccountID") + seq).hashCode()).toUpperCase(Locale.US) + String.format(Locale.US, "%04d", seq));
		m.addProperty("szMemberID", asMember ? String.format(Locale.US, "2%05d", Math.abs(s(m, "szAccountID").hashCode()) % 100000) : "");
		m.addProperty("szCardID", asMember ? "6014" + s(m, "szMemberID") : "");
		m.addProperty("szFirstName", first);
		m.addProperty("szLastName", s(md, "lastName").trim());
		m.addProperty("szDOB", s(md, "dob"));
		m.addProperty("szEmail", email);
		m.addProperty("szMobilePhone", mobile);
		m.addProperty("szPostalCode", s(obj(md, "Address"), "postalCode"));
		m.addProperty("szStatus", "Active");
		m.addProperty("szMarketingOptInOutStatus", s(md, "gPOptIn").length() > 0 ? s(md, "gPOptIn") : "0");
		m.addProperty("szMembershipHomeSiteID", s(obj(venue, "System"), "SystemID"));
		m.addProperty("szMembershipHomeSiteIDName", s(obj(venue, "System"), "SystemName"));
		if (asMember)
			m.addProperty("szExpiryDate", day(365, true));
		fresh.add("Member", m);
		fresh.addProperty("Points", 0);
		fresh.addProperty("Seq", seq);
		for (String key : new ArrayList<String>(rec.keySet()))
			rec.remove(key);
		for (Map.Entry<String, JsonElement> e : fresh.entrySet())
			rec.add(e.getKey(), e.getValue());
		for (JsonElement e : arr(venue, "GuestWelcomeOffers"))
			addOffer(rec, e.getAsString(), "", "");
		String[] r = withProfile(ok(), rec);
		r[2] = "Welcome to " + s(obj(venue, "System"), "SystemName") + ", " + first + "!";
		r[7] = "1";
		return r;
	}

	/** 40 / 723 "U": mobile, email, language and opt-ins from the Base64 JSON update request. */
	static String[] updateProfile(JsonObject rec, String json) {
		if (!registered(rec))
			return error("201", "");
		JsonElement data = json.length() > 0 ? parseAny(json) : null;
		if (data == null)
			return error("1230", "");
		Map<String, String> in = new LinkedHashMap<String, String>();
		flatten(data, in);
		JsonObject m = member(rec);
		String mobile = in.containsKey("mobile") ? digits(in.get("mobile")) : in.containsKey("mobilephone") ? digits(in.get("mobilephone")) : s(m, "szMobilePhone");
		String email = in.containsKey("email") ? in.get("email").trim() : in.containsKey("emailaddress") ? in.get("emailaddress").trim() : s(m, "szEmail");
		String problem = checkContact(email, mobile);
		if (problem != null)
			return error("1228", problem);
		m.addProperty("szMobilePhone", mobile);
		m.addProperty("szEmail", email);
		if (nz(in.get("language")).length() > 0) {
			JsonArray languages = new JsonArray();
			languages.add(in.get("language"));
			m.addProperty("szLanguages", languages.toString());
		}
		String[][] optIns = {{"marketingoptin", "szMarketingOptInOutStatus"}, {"smsoptin", "szSMSOptInOutStatus"},
				{"emailoptin", "szEmailOptInOutStatus"}, {"mailoptin", "szMailOptInOutStatus"},
				{"emailoptingame", "szGamingEmailOptInOutStatus"}, {"smsoptingame", "szGamingSMSOptInOutStatus"}};
		for (String[] o : optIns)
			if (in.containsKey(o[0]))
				m.addProperty(o[1], "1".equals(in.get(o[0])) ? "IN" : "0".equals(in.get(o[0])) ? "OUT" : in.get(o[0]));
		String[] r = withProfile(ok(), rec);
		r[2] = "Profile updated successfully";
		return r;
	}

	/** 23 / 851: connects the member whose auth code (or deep-link unique id) is in m_Data. */
	static String[] connect(JsonObject rec, String request) {
		Map<String, String> q = parseQuery(request);
		String code = nz(q.containsKey("authcode") ? q.get("authcode") : q.get("code")).trim();
		String uid = nz(q.get("uniqueid")).trim();
		JsonObject found = null;
		for (JsonElement e : arr(venue, "Members")) {
			JsonObject d = e.getAsJsonObject();
			if (code.length() > 0 ? code.equalsIgnoreCase(s(d, "AuthCode")) : uid.length() > 0 && uid.equals(s(d, "UniqueID")))
				found = d;
		}
		if (found == null)
			return error("1224", "");
		JsonObject m = member(rec);
		boolean same = s(found, "szMemberID").equals(s(m, "szMemberID"));
		if (!same) {
			JsonObject kept = new JsonObject();
			for (String keep : new String[] {"Terminal", "Delivered", "PushToken", "Seq"})
				if (rec.has(keep))
					kept.add(keep, rec.get(keep));
			for (String key : new ArrayList<String>(rec.keySet()))
				rec.remove(key);
			for (Map.Entry<String, JsonElement> e : kept.entrySet())
				rec.add(e.getKey(), e.getValue());
			m = new JsonObject();
			rec.add("Member", m);
			rec.addProperty("Points", found.get("Points").getAsInt());
			rec.addProperty("PIN", s(found, "PIN"));
			rec.add("Wallet", arr(found, "Wallet").deepCopy());
			rec.add("SubClubs", arr(found, "SubClubs").deepCopy());
		}
		for (Map.Entry<String, JsonElement> e : found.entrySet())
			if (e.getKey().startsWith("sz"))
				m.add(e.getKey(), e.getValue());
		m.addProperty("IsMember", 1);
		m.addProperty("szAccountID", s(found, "szMemberID"));
		m.addProperty("szAccountUID", s(found, "UniqueID").toUpperCase(Locale.US));
		m.addProperty("szStatus", "Active");
		if (!same) {
			m.addProperty("szExpiryDate", day(found.get("ExpiresInDays").getAsInt(), true));
			for (JsonElement e : arr(found, "Offers"))
				addOffer(rec, e.getAsString(), "", "");
		}
		String[] r = withProfile(ok(), rec);
		r[2] = "Welcome back, " + s(m, "szFirstName") + "!";
		r[7] = "1";
		return r;
	}

	/** 19 / 160: marks today's visit once a day (124 when already marked). */
	static String[] attendance(JsonObject rec) {
		if (!registered(rec))
			return error("201", "");
		JsonObject a = obj(venue, "Attendance");
		JsonObject m = member(rec);
		Map<String, String> words = new LinkedHashMap<String, String>();
		words.put("name", s(m, "szFirstName"));
		JsonObject done = obj(rec, "Attendance");
		AttendanceInfo info = attendanceInfo(rec);
		if (today().equals(s(done, "Date"))) {
			info.inIsFirstOrRepeat = 2;
			lastAttendance = info;
			return result("124", words(s(a, "AlreadyMarked"), words));
		}
		int points = a.has("Points") ? a.get("Points").getAsInt() : 0;
		int tickets = a.has("Tickets") ? a.get("Tickets").getAsInt() : 0;
		rec.addProperty("Points", points(rec) + points);
		if (tickets > 0)
			for (int i = 0; i < tickets; i++)
				addOffer(rec, s(a, "TicketOffer"), "ATTENDANCE", "");
		done.addProperty("Date", today());
		done.addProperty("Count", (done.has("Count") ? done.get("Count").getAsInt() : 0) + 1);
		rec.add("Attendance", done);
		words.put("points", Integer.toString(points));
		words.put("tickets", Integer.toString(tickets));
		info = attendanceInfo(rec);
		info.szAmountOfTransaction = Integer.toString(points);
		info.szTicketsCount = Integer.toString(tickets);
		info.szPerformActionMessage = words(s(a, "Message"), words);
		info.inIsFirstOrRepeat = done.get("Count").getAsInt() == 1 ? 1 : 2;
		lastAttendance = info;
		String[] r = ok();
		r[1] = info.szPerformActionMessage;
		r[7] = tickets > 0 ? "1" : "";
		return r;
	}

	/** 36 / 803: stores the device's push token. */
	static String[] pushRegistration(JsonObject rec, String token) {
		if (token.trim().length() == 0)
			return error("1230", "");
		JsonObject push = new JsonObject();
		push.addProperty("Token", token.trim());
		push.addProperty("On", now());
		rec.add("PushToken", push);
		return ok();
	}

	/** 41 / 401: sends the app link to the mobile number in m_Data (SAL JSON, Base64 or "title|first|last|mobile|..."). */
	static String[] sendAppLink(JsonObject rec, String input) {
		String text = input;
		if (parseAny(text) == null && (parseAny(unb64(text)) != null || unb64(text).contains("|")))
			text = unb64(text);
		Map<String, String> in = new LinkedHashMap<String, String>();
		JsonElement json = parseAny(text);
		if (json != null)
			flatten(json, in);
		String mobile = in.containsKey("mobilephone") ? in.get("mobilephone") : in.containsKey("salmobilenum") ? in.get("salmobilenum")
				: text.split("\\|", -1).length > 3 ? text.split("\\|", -1)[3] : "";
		mobile = digits(mobile);
		String problem = mobile.length() == 0 ? "mobile number is required." : checkContact("", mobile);
		if (problem != null)
			return error("1228", problem);
		JsonObject sent = new JsonObject();
		sent.addProperty("Mobile", mobile);
		sent.addProperty("FirstName", nz(in.get("firstname")));
		sent.addProperty("On", now());
		arr(rec, "SentLinks").add(sent);
		String[] r = ok();
		r[1] = "The app link has been sent to " + mobile + ".";
		r[2] = r[1];
		return r;
	}

	/** 48 / 407: transfers points to the member's card; m_Data = Base64 {"InputData":{"Amount":..}}. */
	static String[] transfer(JsonObject rec, String json) {
		if (!registered(rec))
			return error("201", "");
		if (toInt(s(member(rec), "IsMember"), 0) != 1)
			return error("116", "");
		Map<String, String> in = new LinkedHashMap<String, String>();
		JsonElement data = parseAny(json);
		if (data != null)
			flatten(data, in);
		JsonObject gsl = obj(venue, "Gsl");
		double amount;
		try {
			amount = Double.parseDouble(nz(in.get("amount")).replace("$", "").trim());
		} catch (NumberFormatException e) {
			return error("1212", "");
		}
		if (amount < gsl.get("Min").getAsDouble() || amount > gsl.get("Max").getAsDouble())
			return error("1212", "");
		int cost = (int) Math.round(amount * gsl.get("PointsPerDollar").getAsInt());
		if (cost > points(rec))
			return error("1203", "");
		rec.addProperty("Points", points(rec) - cost);
		double card = toDouble(s(rec, "CardBalance")) + amount;
		rec.addProperty("CardBalance", String.format(Locale.US, "%.2f", card));
		int seq = nextSeq(rec);
		JsonObject out = new JsonObject();
		out.addProperty("Purpose", in.containsKey("purpose") ? in.get("purpose") : "GSLAPI");
		out.addProperty("URL", "");
		out.addProperty("BalancePoints", Integer.toString(points(rec)));
		out.addProperty("BalanceAmount", s(rec, "CardBalance"));
		out.addProperty("PointsTransferred", Integer.toString(cost));
		out.addProperty("AmountTransferred", String.format(Locale.US, "%.2f", amount));
		out.addProperty("ReceiptNumber", "R" + String.format(Locale.US, "%06d", seq));
		out.addProperty("EC", "0");
		out.addProperty("ED", errorText("1205"));
		out.addProperty("TD", now());
		out.addProperty("RD", "");
		arr(rec, "Transfers").add(out);
		JsonObject root = new JsonObject();
		root.add("OutputData", out);
		String[] r = withProfile(ok(), rec);
		r[1] = errorText("1205");
		r[2] = b64(root.toString());
		return r;
	}

	/** 50 / 727: stores the patron's chosen venues and interests (Base64 JSON in m_Data). */
	static String[] patronTags(JsonObject rec, String json) {
		if (!registered(rec))
			return error("201", "");
		JsonElement tags = parseAny(json);
		if (tags == null || !tags.isJsonObject() && !tags.isJsonArray())
			return error("1230", "");
		member(rec).addProperty("szPatronTagsB64", b64(tags.toString()));
		return ok();
	}

	// ---------------------------------------------------------------- the other natives

	public static synchronized Item[] getItem(Object app) {
		return lastItems;
	}

	public static synchronized TicketRecord[] getTicketRecord(Object app) {
		return lastTickets;
	}

	public static synchronized ItemFileInfo getItemFileInfo(Object app) {
		return lastFileInfo;
	}

	/** Cached items of a type for a system, without a command (the list header image lookup). */
	public static synchronized Item[] getItemForItemType(Object app, int type, String systemId) {
		init(app);
		return venue() == null ? new Item[0] : buildItems(record(), type, nz(systemId).length() > 0 ? systemId : appSysId);
	}

	public static synchronized MemberInfo getMemberInfo(Object app) {
		init(app);
		return memberInfo(record());
	}

	static MemberInfo memberInfo(JsonObject rec) {
		MemberInfo info = fill(new MemberInfo(), member(rec));
		info.IsMember = toInt(s(member(rec), "IsMember"), 0);
		info.szPIN = "";
		if (!registered(rec) || venue() == null)
			return info;
		int points = points(rec);
		info.szPoints = Integer.toString(points);
		String tier = "Guest", next = "";
		int nextFrom = 0;
		if (info.IsMember == 1) {
			for (JsonElement e : arr(venue, "Tiers")) {
				JsonObject t = e.getAsJsonObject();
				if (points >= t.get("From").getAsInt())
					tier = s(t, "Name");
				else if (next.length() == 0) {
					next = s(t, "Name");
					nextFrom = t.get("From").getAsInt();
				}
			}
		}
		info.szTierLevel = tier;
		info.CurrentTierLevel = tier;
		info.NextTierLevel = next;
		info.MaxPoints = next.length() > 0 ? Integer.toString(nextFrom) : "0";
		info.PointsRequired = next.length() > 0 ? Integer.toString(nextFrom - points) : "0";
		info.Message = next.length() > 0 ? (nextFrom - points) + " points to " + next : "";
		info.QualifyingDate = next.length() > 0 ? day(90, true) : "";
		info.szDueToRenew = rec.has("DueToRenew") ? s(rec, "DueToRenew") : dueToRenew(info.szExpiryDate);
		JsonArray wallet = new JsonArray();
		for (JsonElement e : arr(venue, "PatronWalletTypes")) {
			JsonObject w = e.getAsJsonObject().deepCopy();
			w.addProperty("Bal", "0");
			for (JsonElement b : arr(rec, "Wallet"))
				if (s(w, "ID").equals(s(b.getAsJsonObject(), "ID")))
					w.addProperty("Bal", s(b.getAsJsonObject(), "Bal"));
			wallet.add(w);
		}
		info.szPatronWalletTypesB64 = b64(wallet.toString());
		JsonArray clubs = new JsonArray();
		for (JsonElement e : arr(rec, "SubClubs")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("Date", date(s(c, "Date"), true));
			clubs.add(c);
		}
		info.szB64MemberSubClubsJson = clubs.size() > 0 ? b64(clubs.toString()) : "";
		File photo = new File(filesDir, appSysId + "_MEMBER" + File.separator + "Member.png");
		info.szMemberPhotoPath = photo.exists() ? "file://" + photo.getAbsolutePath() : nz(info.szMemberPhotoPath);
		return info;
	}

	public static synchronized TerminalParam getTerminlaParam(Object app) {
		init(app);
		JsonObject v = venue();
		JsonObject sys = v == null ? new JsonObject() : obj(v, "System");
		JsonObject rec = record();
		TerminalParam p = new TerminalParam();
		p.szSystemID = nz(s(sys, "SystemID"));
		p.szSystemName = s(sys, "SystemName");
		p.szMobSvcURL = expand(s(sys, "MobSvcURL"));
		p.szAuthAppSvcURL = p.szMobSvcURL;
		p.szMobSvcKey = s(sys, "MobSvcKey");
		p.szMobAppID = s(sys, "MobAppID");
		p.szMobAppVer = s(sys, "AppVersion");
		p.ForceUpdateFlag = s(sys, "ForceUpdate");
		p.IsBeaconEnabled = s(sys, "BeaconEnabled");
		p.IsNEnabled = s(sys, "NotificationsEnabled");
		p.szStorageRoot = "file://" + filesDir + File.separator;
		p.szScrollingLeftSpeed = s(sys, "ScrollingLeftSpeed");
		p.szScrollingRightSpeed = s(sys, "ScrollingRightSpeed");
		p.szAttendanceDate = s(obj(rec, "Attendance"), "Date");
		p.szCrashReportToEmailID = s(sys, "CrashReportTo");
		p.szMerchantID = s(sys, "MerchantID");
		p.szTerminalID = s(obj(rec, "Terminal"), "TerminalID");
		p.IsProcessing = 0;
		p.szAdditionalDataJsonB64 = "";
		p.szThemeDataJsonB64 = "";
		if (v != null) {
			JsonObject more = obj(v, "AdditionalData").deepCopy();
			for (Map.Entry<String, JsonElement> e : more.entrySet())
				e.setValue(new JsonPrimitive(expand(e.getValue().getAsString())));
			more.addProperty("SysSettingsJsonB64", b64(obj(v, "SysSettings").toString()));
			JsonObject subs = new JsonObject();
			subs.add("SubSystems", arr(v, "SubSystems"));
			more.addProperty("SubSystemsJsonB64", b64(subs.toString()));
			JsonObject tags = new JsonObject();
			tags.add("Tags", arr(v, "Tags"));
			more.addProperty("TagsJsonB64", b64(tags.toString()));
			JsonObject root = new JsonObject();
			root.add("AdditionalData", more);
			p.szAdditionalDataJsonB64 = b64(root.toString());
			p.szThemeDataJsonB64 = b64(obj(v, "Theme").toString());
		}
		return p;
	}

	public static synchronized AttendanceInfo getAttendanceInfo(Object app) {
		init(app);
		return lastAttendance != null ? lastAttendance : attendanceInfo(record());
	}

	/** One-shot: the flags the last command reported (null when none), then nothing until new ones. */
	public static synchronized SystemUpdates getSystemUpdates(Object app) {
		SystemUpdates u = pendingUpdates;
		pendingUpdates = null;
		return u;
	}

	public static synchronized String GetItemText(Object app, int type) {
		return TYPE_TEXT.containsKey(type) ? TYPE_TEXT.get(type) : "";
	}

	public static synchronized String GetErrorCodeDescription(Object app, String code) {
		return venue() == null ? "" : errorText(nz(code).trim());
	}

	public static synchronized String GetLibVersion(Object app) {
		return "RXC-standin 1.0";
	}

	public static synchronized int IsTimeout(Object app) {
		return timedOut;
	}

	public static synchronized int GetEmailBufferLength(Object app) {
		return venue() == null ? 0 : toInt(s(obj(venue, "SysSettings"), "EmailMaximumLength"), 0);
	}

	/** Forgets the cached lists, as before a registration; 0 = done. */
	public static synchronized int ResetItemType(Object app, int type) {
		lastItems = new Item[0];
		lastTickets = new TicketRecord[0];
		lastItemsType = type;
		return 0;
	}

	/** Patches the member record after a renewal page: "DueToRenew", "ExpiryDate" or "Points"; 0 = done. */
	public static synchronized int UpdateMemberInfo(Object app, String key, String value) {
		init(app);
		JsonObject rec = record();
		if (!registered(rec))
			return 1;
		if ("DueToRenew".equals(key))
			rec.addProperty("DueToRenew", nz(value));
		else if ("ExpiryDate".equals(key))
			member(rec).addProperty("szExpiryDate", nz(value));
		else if ("Points".equals(key) && toInt(value, -1) >= 0)
			rec.addProperty("Points", toInt(value, 0));
		else
			return 1;
		save(rec);
		return 0;
	}

	/** Sets one MemberInfo string field (name with or without "sz") of the member record; 0 = done. */
	public static synchronized int UpdateMemberDetails(Object app, String key, String value) {
		init(app);
		JsonObject rec = record();
		String name = nz(key).startsWith("sz") ? key : "sz" + nz(key);
		try {
			if (!registered(rec) || MemberInfo.class.getField(name).getType() != String.class || "szAccountID".equals(name))
				return 1;
		} catch (NoSuchFieldException e) {
			return 1;
		}
		member(rec).addProperty(name, nz(value));
		save(rec);
		return 0;
	}

	/** The member record as stored. */
	public static synchronized String FileRead(Object app) {
		init(app);
		File f = memberFile();
		return f.exists() ? read(f) : "";
	}

	public static synchronized void createDirectoresOnLoad(Object app, String storageRoot, String systemId) {
		init(app);
		if (nz(storageRoot).length() == 0 || nz(systemId).length() == 0 || venue() == null)
			return;
		storageRoot = storageRoot.replaceFirst("^file://", "");
		new File(storageRoot, systemId + File.separator + "settings").mkdirs();
		new File(storageRoot, systemId + File.separator + "Templates").mkdirs();
		String root = filesDir;
		filesDir = new File(storageRoot).getAbsolutePath();
		writeContent(systemId);
		filesDir = root;
	}

	/** A pushed item (the push's decoded ItemData, an item JSON as in the venue data) joins the lists. */
	public static synchronized void addorUpdateItem(Object app, int type, String itemData, String systemId) {
		init(app);
		JsonObject item = parse(itemData);
		if (item == null || s(item, "szTransactionID").length() == 0 || !TYPE_TEXT.containsKey(type))
			return;
		// the venue keeps items of its own systems only: the main system and its sub-systems
		boolean served = nz(systemId).equalsIgnoreCase(s(obj(venue(), "System"), "SystemID"));
		for (JsonElement e : arr(venue, "SubSystems"))
			served |= nz(systemId).equalsIgnoreCase(s(e.getAsJsonObject(), "SID"));
		if (!served)
			return;
		item.addProperty("Type", type);
		if (s(item, "szVenueSystemID").length() == 0)
			item.addProperty("szVenueSystemID", nz(systemId));
		JsonObject rec = record();
		JsonArray pushed = arr(rec, "PushedItems");
		for (int i = pushed.size() - 1; i >= 0; i--)
			if (s(pushed.get(i).getAsJsonObject(), "szTransactionID").equals(s(item, "szTransactionID")))
				pushed.remove(i);
		pushed.add(item);
		save(rec);
		if (type == 100)
			quickViewsChanged = true;
	}

	/** Update channel "T|C" of a push: "2|<activity id>" or "1|<item type>"; 0 = not an item update. */
	public static synchronized int getItemTypeByUpdateRecord(Object app, String channel) {
		String[] parts = nz(channel).split("\\|");
		if (parts.length < 2)
			return 0;
		int code = toInt(parts[1].trim(), 0);
		if ("2".equals(parts[0].trim())) {
			for (int[] a : ACTIVITY_TYPES)
				if (a[0] == code)
					return a[1];
			return 0;
		}
		return "1".equals(parts[0].trim()) && TYPE_TEXT.containsKey(code) ? code : 0;
	}

	public static synchronized String getUpdateRecordByItemType(Object app, int type) {
		for (int[] a : ACTIVITY_TYPES)
			if (a[1] == type)
				return "2|" + a[0];
		return "1|" + type;
	}

	// ---------------------------------------------------------------- venue data

	static File dataFile() {
		return new File(System.getProperty("venue.data", "stubs/venue/venue.json"));
	}

	static JsonObject venue() {
		File f = dataFile();
		if (venue == null || !f.equals(venueFile) || f.lastModified() != venueStamp) {
			JsonObject v = f.exists() ? parse(read(f)) : null;
			if (v == null)
				return venue;
			venue = v;
			venueFile = f;
			venueStamp = f.lastModified();
		}
		return venue;
	}

	/**
	 * Where the natives without a files directory argument keep state: the app's files dir, asked
	 * on every call (a new Application, e.g. the next test, has its own).
	 */
	static void init(Object app) {
		try {
			filesDir = ((File) app.getClass().getMethod("getFilesDir").invoke(app)).getAbsolutePath();
		} catch (Exception e) {
			if (filesDir == null)
				filesDir = new File("files").getAbsolutePath();
		}
		if (appSysId == null && venue() != null)
			appSysId = s(obj(venue, "System"), "SystemID");
		if (sysId == null)
			sysId = appSysId;
	}

	static String masterString(String key) {
		if ("DAF".equals(key) || "PMD".equals(key)) {
			StringBuilder sb = new StringBuilder();
			for (JsonElement e : arr(venue, "DAF".equals(key) ? "DeviceAppFeatures" : "PatronMasterData"))
				sb.append(sb.length() > 0 ? "~" : "").append(expand(e.getAsString(), appSysId));
			return sb.toString();
		}
		JsonObject root = new JsonObject();
		root.add("PatronWalletTypes", arr(venue, "PatronWalletTypes"));
		return b64(root.toString());
	}

	/** Attaches what changed on the venue since it was last delivered, and pending system updates. */
	static void deliverUpdates(JsonObject rec, String[] r, String type) {
		JsonObject delivered = obj(rec, "Delivered");
		rec.add("Delivered", delivered);
		String[][] masters = {{"DAF", "4", "101"}, {"PMD", "5", "120"}, {"WT", "10", "128"}};
		for (String[] m : masters) {
			String now = masterString(m[0]);
			String stamp = Integer.toHexString(now.hashCode());
			if (!type.equals(m[2]) && s(delivered, m[0]).length() > 0 && !stamp.equals(s(delivered, m[0]))) {
				r[Integer.parseInt(m[1])] = now;
				delivered.addProperty(m[0], stamp);
			}
		}
		JsonArray done = arr(delivered, "Updates");
		for (JsonElement e : arr(venue, "SystemUpdates")) {
			JsonObject u = e.getAsJsonObject();
			if (done.contains(u.get("ID")))
				continue;
			done.add(u.get("ID"));
			SystemUpdates su = pendingUpdates != null ? pendingUpdates : new SystemUpdates();
			for (Map.Entry<String, JsonElement> f : u.entrySet()) {
				try {
					Field field = SystemUpdates.class.getField(f.getKey());
					if (field.getType() == int.class)
						field.setInt(su, f.getValue().getAsInt());
					else
						field.set(su, f.getValue().getAsString());
				} catch (Exception ignored) {
				}
			}
			su.ApplySystemUpdatesNullCheck();
			pendingUpdates = su;
		}
	}

	static Item[] buildItems(JsonObject rec, int type, String systemId) {
		String mainId = s(obj(venue, "System"), "SystemID");
		List<JsonObject> sources = new ArrayList<JsonObject>();
		for (JsonElement e : arr(obj(venue, "Items"), Integer.toString(type)))
			sources.add(e.getAsJsonObject());
		for (JsonElement e : arr(rec, "PushedItems")) {
			JsonObject p = e.getAsJsonObject();
			if (toInt(s(p, "Type"), 0) != type)
				continue;
			for (int i = sources.size() - 1; i >= 0; i--)
				if (s(sources.get(i), "szTransactionID").equals(s(p, "szTransactionID")))
					sources.remove(i);
			sources.add(p);
		}
		List<Item> items = new ArrayList<Item>();
		for (int i = 0; i < sources.size(); i++) {
			JsonObject src = sources.get(i);
			String venueId = s(src, "szVenueSystemID").length() > 0 ? s(src, "szVenueSystemID") : mainId;
			if (!systemId.equalsIgnoreCase(mainId) && !systemId.equalsIgnoreCase(venueId))
				continue;
			if (expired(s(src, "szEndDate")) || "0".equals(s(src, "szIsShowInApp")))
				continue;
			Item item = new Item();
			item.szTemplateID = "T" + type;
			item.szItemType = Integer.toString(type);
			item.szVenueSystemID = venueId;
			item.szAccesslogFlag = "1";
			item.szIsShowInApp = "1";
			item.szIsFavourite = "0";
			item.szIsQuickView = "0";
			item.szIsEnableActionHeader = "0";
			item.szSortOrder = Integer.toString(i + 1);
			item.szItemActionType = s(obj(src, "Claim"), "Action");
			fill(item, src);
			item.ApplyItemNullChecks();
			items.add(item);
		}
		return items.toArray(new Item[0]);
	}

	static JsonObject findItem(JsonObject rec, int type, String txid) {
		JsonObject found = null;
		for (JsonElement e : arr(obj(venue, "Items"), Integer.toString(type)))
			if (txid.equals(s(e.getAsJsonObject(), "szTransactionID")))
				found = e.getAsJsonObject();
		for (JsonElement e : arr(rec, "PushedItems"))
			if (txid.equals(s(e.getAsJsonObject(), "szTransactionID")) && toInt(s(e.getAsJsonObject(), "Type"), 0) == type)
				found = e.getAsJsonObject();
		return found;
	}

	static String itemHtml(int type, Item item, JsonObject src) {
		String body = s(src, "Html").length() > 0 ? expand(s(src, "Html"))
				: "<h1>" + item.szText + "</h1><p>" + item.szDescription + "</p>";
		JsonObject claim = obj(src, "Claim");
		String action = s(claim, "Action");
		String target = "buttontap://actionButton/" + action;
		String ids = "TXID=" + item.szTransactionID + "&ITEMTYPE=" + TYPE_TEXT.get(type);
		if ("INPUTFORM".equals(action)) {
			StringBuilder form = new StringBuilder("<form action='" + target + "'>");
			form.append("<input type='hidden' name='TXID' value='").append(item.szTransactionID).append("'>");
			form.append("<input type='hidden' name='ITEMTYPE' value='").append(TYPE_TEXT.get(type)).append("'>");
			form.append("<input type='hidden' name='IsR' value='1'>");
			for (JsonElement f : arr(claim, "Fields"))
				form.append("<input name='").append(f.getAsString()).append("' placeholder='").append(f.getAsString()).append("'>");
			body += form.append("<input class='btn' type='submit' value='").append(s(claim, "Label")).append("'></form>");
		} else if (action.length() > 0) {
			body += "<a class='btn' href='" + target + "?" + ids + "'>" + s(claim, "Label") + "</a>";
		}
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1'>"
				+ "<title>" + item.szText + "</title><link rel='stylesheet' href='Common.css'></head><body>" + body + "</body></html>";
	}

	static void writeContent(String systemId) {
		for (Map.Entry<String, JsonElement> e : obj(venue, "Content").entrySet()) {
			File f = new File(filesDir, systemId + File.separator + e.getKey());
			String text = expand(e.getValue().getAsString());
			if (!f.exists() || !text.equals(read(f)))
				write(f, text);
		}
	}

	static String errorText(String code) {
		String text = s(obj(venue, "ErrorCodes"), code);
		return text.length() > 0 ? text : "Unknown server response.";
	}

	/** {venue} = file URL of the data folder, {storage} = the current system's storage root (file URL). */
	static String expand(String text) {
		return expand(text, sysId != null ? sysId : appSysId);
	}

	static String expand(String text, String storageSysId) {
		File dir = dataFile().getAbsoluteFile().getParentFile();
		return nz(text).replace("{venue}", "file://" + dir.getAbsolutePath())
				.replace("{storage}", "file://" + filesDir + "/" + storageSysId);
	}

	// ---------------------------------------------------------------- member record

	static File memberFile() {
		return new File(filesDir, appSysId + "_MEMBER" + File.separator + "Member.info");
	}

	static JsonObject record() {
		File f = memberFile();
		JsonObject rec = f.exists() ? parse(read(f)) : null;
		return rec != null ? rec : new JsonObject();
	}

	static void save(JsonObject rec) {
		write(memberFile(), GSON.toJson(rec));
	}

	static JsonObject member(JsonObject rec) {
		JsonObject m = obj(rec, "Member");
		rec.add("Member", m);
		return m;
	}

	static boolean registered(JsonObject rec) {
		return s(obj(rec, "Member"), "szAccountID").length() > 0;
	}

	static int points(JsonObject rec) {
		return rec.has("Points") ? rec.get("Points").getAsInt() : 0;
	}

	static int nextSeq(JsonObject rec) {
		int seq = (rec.has("Seq") ? rec.get("Seq").getAsInt() : 1000) + 1;
		rec.addProperty("Seq", seq);
		return seq;
	}

	/** Puts an offer of the venue's offer list into the member's offers; draws add entries to one record. */
	static void addOffer(JsonObject rec, String offerId, String itemTxid, String image) {
		JsonObject template = obj(obj(venue, "Offers"), offerId);
		if (template.entrySet().isEmpty())
			return;
		JsonArray offers = arr(rec, "Offers");
		if ("DRAW".equals(s(template, "szCompType"))) {
			for (JsonElement e : offers) {
				JsonObject o = e.getAsJsonObject();
				if (offerId.equals(s(o, "szTemplateID")) && !expired(s(o, "szValidTo"))) {
					o.addProperty("iAvailableTicketsCount", o.get("iAvailableTicketsCount").getAsInt() + 1);
					return;
				}
			}
		}
		int seq = nextSeq(rec);
		JsonObject o = new JsonObject();
		for (Map.Entry<String, JsonElement> e : template.entrySet())
			if (!e.getValue().isJsonArray() && !"SmartCode".equals(e.getKey()) && !"ValidDays".equals(e.getKey()))
				o.add(e.getKey(), e.getValue());
		o.addProperty("szTransactionID", "TX" + seq);
		o.addProperty("szTransactionDetailID", Integer.toString(seq));
		o.addProperty("szAccountID", s(member(rec), "szAccountID"));
		o.addProperty("szTemplateID", offerId);
		o.addProperty("szPreviewImagePath", image);
		o.addProperty("szValidTo", day(template.has("ValidDays") ? template.get("ValidDays").getAsInt() : 30, true));
		if (s(o, "szVenueID").length() == 0)
			o.addProperty("szVenueID", s(obj(venue, "System"), "SystemID"));
		if (s(template, "SmartCode").length() > 0) {
			String code = s(template, "SmartCode") + String.format(Locale.US, "%06d", Math.abs((s(o, "szAccountID") + seq).hashCode()) % 1000000);
			o.addProperty("szRxSmartCode", code);
			o.addProperty("szVoucherCode", code);
		}
		if (template.has("DUID")) {
			JsonObject duid = new JsonObject();
			duid.add("DUID", template.get("DUID"));
			o.addProperty("szSmartPRNTLocationData", b64(duid.toString()));
		}
		o.addProperty("ItemTXID", itemTxid);
		o.addProperty("ClaimedOn", today());
		offers.add(o);
	}

	static String offerStatus(JsonObject o) {
		return expired(s(o, "szValidTo")) ? "EXPIRED" : today().equals(s(o, "ClaimedOn")) ? "NEW" : "ACTIVE";
	}

	static int expiredOffers(JsonObject rec) {
		int n = 0;
		for (JsonElement e : arr(rec, "Offers"))
			if (expired(s(e.getAsJsonObject(), "szValidTo")))
				n++;
		return n;
	}

	/** MRSCALELIST key that applies: 0 expired, 7 within a week, 30 within a month, else "". */
	static String dueToRenew(String expiry) {
		if (nz(expiry).length() == 0)
			return "";
		try {
			long days = (new SimpleDateFormat(DATE, Locale.US).parse(expiry).getTime() - System.currentTimeMillis()) / 86400000L;
			return days < 0 ? "0" : days <= 7 ? "7" : days <= 30 ? "30" : "";
		} catch (Exception e) {
			return "";
		}
	}

	static AttendanceInfo attendanceInfo(JsonObject rec) {
		JsonObject m = obj(rec, "Member");
		AttendanceInfo info = new AttendanceInfo();
		info.szPtsBal = Integer.toString(points(rec));
		info.szMemberName = (s(m, "szFirstName") + " " + s(m, "szLastName")).trim();
		info.szAmountOfTransaction = "0";
		info.szTicketsCount = "0";
		info.szPerformActionMessage = "";
		info.inIsFirstOrRepeat = 0;
		return info;
	}

	/** [3] PatronAdditionData (wallet, card balance, member flag) and [6]/[8] the patron items. */
	static String[] withProfile(String[] r, JsonObject rec) {
		JsonObject add = new JsonObject();
		add.add("GameData", new JsonArray());
		String wallet = memberInfo(rec).szPatronWalletTypesB64;
		add.add("PatronWalletTypes", parseAny(unb64(wallet)));
		add.addProperty("PatronWalletTypesB64", wallet);
		add.addProperty("UltimateCardBal", s(rec, "CardBalance").length() > 0 ? s(rec, "CardBalance") : "0.00");
		add.addProperty("IsM", toInt(s(member(rec), "IsMember"), 0) == 1 ? "1" : "0");
		add.addProperty("IsShowError", "0");
		JsonObject root = new JsonObject();
		root.add("PatronAdditionData", add);
		r[3] = b64(root.toString());
		JsonObject items = new JsonObject();
		items.add("PatronItems", arr(venue, "PatronItems"));
		r[6] = b64(items.toString());
		r[8] = "1";
		return r;
	}

	// ---------------------------------------------------------------- helpers

	static String[] result(String code, String message) {
		String[] r = new String[12];
		java.util.Arrays.fill(r, "");
		r[0] = code;
		r[1] = nz(message);
		return r;
	}

	static String[] ok() {
		return result("0", "");
	}

	static String[] error(String code, String detail) {
		return result(code, errorText(code).replace("{detail}", detail));
	}

	static String checkContact(String email, String mobile) {
		JsonObject set = obj(venue, "SysSettings");
		if (email.length() > 0 && (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || email.length() > toInt(s(set, "EmailMaximumLength"), 80)))
			return "the email address is not valid.";
		if (mobile.length() > 0 && (mobile.length() < toInt(s(set, "MobileNumberMinimumLength"), 8) || mobile.length() > toInt(s(set, "MobileNumberMaximumLength"), 12)))
			return "the mobile number must have " + s(set, "MobileNumberMinimumLength") + " digits.";
		return null;
	}

	/** Sets the String and int fields of target named like the keys of src ({venue} and relative dates expanded). */
	static <T> T fill(T target, JsonObject src) {
		for (Field f : target.getClass().getFields()) {
			JsonElement e = src.get(f.getName());
			try {
				if (f.getType() == String.class && e != null && e.isJsonPrimitive()) {
					String value = expand(e.getAsString());
					if (f.getName().endsWith("Date") || f.getName().equals("szValidTo"))
						value = date(value, !f.getName().contains("Start"));
					f.set(target, value);
				} else if (f.getType() == int.class && e != null && e.isJsonPrimitive()) {
					f.setInt(target, toInt(e.getAsString(), 0));
				} else if (f.getType() == String.class && f.get(target) == null) {
					f.set(target, "");
				}
			} catch (IllegalAccessException ignored) {
			}
		}
		return target;
	}

	/** "+n" / "-n" = n days from today (start of day, or end of day for end dates); else as given. */
	static String date(String value, boolean end) {
		return value.matches("[+-]\\d+") ? day(Integer.parseInt(value.replace("+", "")), end) : value;
	}

	static String day(int offset, boolean end) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		c.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
		c.set(Calendar.MINUTE, end ? 59 : 0);
		c.set(Calendar.SECOND, end ? 59 : 0);
		return new SimpleDateFormat(DATE, Locale.US).format(c.getTime());
	}

	static boolean expired(String value) {
		if (nz(value).length() == 0)
			return false;
		try {
			return new SimpleDateFormat(DATE, Locale.US).parse(date(value, true)).before(new Date());
		} catch (Exception e) {
			return false;
		}
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	static String now() {
		return new SimpleDateFormat(DATE, Locale.US).format(new Date());
	}

	static String words(String text, Map<String, String> words) {
		for (Map.Entry<String, String> w : words.entrySet())
			text = text.replace("{" + w.getKey() + "}", w.getValue());
		return text;
	}

	/** Query string to lower-case keys with URL-decoded values. */
	static Map<String, String> parseQuery(String query) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		String q = nz(query).trim();
		if (q.contains("?"))
			q = q.substring(q.indexOf('?') + 1);
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0)
				continue;
			try {
				map.put(pair.substring(0, eq).trim().toLowerCase(Locale.US), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				map.put(pair.substring(0, eq).trim().toLowerCase(Locale.US), pair.substring(eq + 1));
			}
		}
		return map;
	}

	/** Every primitive leaf of a JSON tree, keyed by its lower-case name. */
	static void flatten(JsonElement e, Map<String, String> out) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				if (f.getValue().isJsonPrimitive())
					out.put(f.getKey().toLowerCase(Locale.US), f.getValue().getAsString());
				else
					flatten(f.getValue(), out);
			}
		} else if (e.isJsonArray()) {
			for (JsonElement f : e.getAsJsonArray())
				flatten(f, out);
		}
	}

	static int typeOf(String text) {
		for (Map.Entry<Integer, String> t : TYPE_TEXT.entrySet())
			if (t.getValue().equalsIgnoreCase(nz(text).trim()) || (t.getValue() + "S").equalsIgnoreCase(nz(text).trim()))
				return t.getKey();
		return toInt(text, -1);
	}

	static JsonObject obj(JsonObject o, String key) {
		return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
	}

	static JsonArray arr(JsonObject o, String key) {
		if (o.has(key) && o.get(key).isJsonArray())
			return o.getAsJsonArray(key);
		JsonArray a = new JsonArray();
		o.add(key, a);
		return a;
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
	}

	static JsonObject parse(String text) {
		JsonElement e = parseAny(text);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	static JsonElement parseAny(String text) {
		try {
			JsonElement e = JsonParser.parseString(nz(text).trim());
			return e.isJsonObject() || e.isJsonArray() ? e : null;
		} catch (Exception e) {
			return null;
		}
	}

	static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/** Decodes Base64 as the app sends it (Android's DEFAULT flags wrap lines); "" when it is not Base64. */
	static String unb64(String text) {
		try {
			return new String(Base64.getMimeDecoder().decode(nz(text).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	static String digits(String text) {
		return nz(text).replaceAll("[^0-9]", "");
	}

	static int toInt(String text, int fallback) {
		try {
			return Integer.parseInt(nz(text).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static double toDouble(String text) {
		try {
			return Double.parseDouble(nz(text).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String nz(String text) {
		return text == null ? "" : text;
	}

	static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	static void write(File f, String text) {
		try {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("cannot write " + f, e);
		}
	}
}
