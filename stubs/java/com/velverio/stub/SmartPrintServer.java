/*
 * Stand-in for the venue's smart print service, the printer server that the RXSmartRedemption
 * feature's URL names. It listens on loopback (started by whoever hosts the app, on the port that
 * the venue data's URL gives) and takes the app's form POST
 *   InputData={"InputData":{"SID":..,"Source":"QRC","SourceUUID":<printer DUID>,
 *              "DeviceType":"RXMEMBER","DeviceID":..,"TicketUUID":<offer smart code>}}
 * It answers with Base64 of {"OutputData":{"EC":..,"ED":..}}: EC "0" when the member's offer with
 * that smart code lists the printer among its DUIDs, which prints one ticket of it (an offer with
 * none left leaves the member's offers); 1229 for an unknown smart code, 1220 for a printer the
 * offer is not printable at; ED is the error text of the venue data.
 */
package com.velverio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public final class SmartPrintServer {

	private SmartPrintServer() {
	}

	/** Starts the service on loopback at the port (0: any free one) and returns its port. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			byte[] answer;
			if ("POST".equals(exchange.getRequestMethod())) {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String input = form.startsWith("InputData=") ? URLDecoder.decode(form.substring(10), "UTF-8") : "";
				answer = VenueServer.b64(print(VenueServer.obj(VenueServer.parse(input), "InputData"))).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
			} else {
				answer = new byte[0];
				exchange.sendResponseHeaders(405, -1);
			}
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.setExecutor(null);
		server.start();
		return server.getAddress().getPort();
	}

	/** Prints the ticket of the request on the member's state; the OutputData JSON. */
	static String print(JsonObject in) {
		String ec;
		synchronized (VenueServer.class) {
			JsonObject rec = VenueServer.record();
			JsonObject offer = null;
			Iterator<JsonElement> offers = VenueServer.arr(rec, "Offers").iterator();
			while (offer == null && offers.hasNext()) {
				JsonObject o = offers.next().getAsJsonObject();
				if (VenueServer.s(in, "TicketUUID").length() > 0 && VenueServer.s(in, "TicketUUID").equals(VenueServer.s(o, "szRxSmartCode")))
					offer = o;
			}
			if (offer == null) {
				ec = "1229";
			} else if (!VenueServer.unb64(VenueServer.s(offer, "szSmartPRNTLocationData")).contains("\"" + VenueServer.s(in, "SourceUUID") + "\"")) {
				ec = "1220";
			} else {
				int left = offer.get("iAvailableTicketsCount").getAsInt() - 1;
				offer.addProperty("iAvailableTicketsCount", left);
				if (left <= 0)
					offers.remove();
				VenueServer.save(rec);
				ec = "0";
			}
		}
		JsonObject out = new JsonObject();
		out.addProperty("EC", ec);
		out.addProperty("ED", ec.equals("0") ? "Your voucher is printing at " + VenueServer.s(in, "SourceUUID") + "." : VenueServer.errorText(ec));
		JsonObject root = new JsonObject();
		root.add("OutputData", out);
		return root.toString();
	}
}
