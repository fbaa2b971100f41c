/*
 * Runs on its own thread and reports app and device details with a single HTTP request. It builds
 * the query from a new id, the app language, the version string, the Android release, manufacturer
 * and model, and the player's diamond and move counts. These values are joined by decoded
 * separators, and a decoded base is placed in front. The request is sent with a decoded method and
 * one decoded header, and the whole response body is read. An IOException ends the thread quietly.
 */
package com.ralnoria.superwords.main;

import android.os.Build;

import app.state.AppState;
import app.state.Progress;

import strings.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class DeviceInfoReporter extends Thread {
    @Override
    public final void run() {
        try {
            // Each run takes a new id from wordgame.StringDecoder.nextId, so repeated reports
            // differ in that field.
            String requestStr = StringDecoder.decode(-6256445008637638280L);
            int rand = wordgame.StringDecoder.nextId();
            requestStr = requestStr + rand;
            requestStr = requestStr + StringDecoder.decode(-6256445030112474760L);
            requestStr = requestStr + Progress.appLanguage;
            requestStr = requestStr + StringDecoder.decode(-6256445038702409352L);
            // Replaces one decoded substring of the version name with another before it is
            // appended.
            requestStr = requestStr + AppState.version.replace(StringDecoder.decode(-6256445081652082312L),
                    StringDecoder.decode(-6256445073062147720L));
            requestStr = requestStr + StringDecoder.decode(-6256445098831951496L);
            requestStr = requestStr + android.os.Build.VERSION.RELEASE;
            requestStr = requestStr + StringDecoder.decode(-6256445103126918792L);
            requestStr = requestStr + android.os.Build.MANUFACTURER;
            requestStr = requestStr + StringDecoder.decode(-6256445124601755272L);
            requestStr = requestStr + android.os.Build.MODEL;

            requestStr = requestStr + StringDecoder.decode(-6256445163256460936L);
            requestStr = requestStr + Progress.diamonds;
            requestStr = requestStr + StringDecoder.decode(-6256445171846395528L);
            requestStr = requestStr + Progress.swapMoves;
            requestStr = requestStr + StringDecoder.decode(-6256445210501101192L);
            requestStr = requestStr + Progress.plusOneMoves;
            requestStr = requestStr + StringDecoder.decode(-6256445266335676040L);
            requestStr = requestStr + Progress.jokerMoves;
            requestStr = requestStr + StringDecoder.decode(-6256445304990381704L);

            // The base is prepended only after every field is appended, so it heads the finished
            // string that URL parses.
            requestStr = StringDecoder.decode(-6256445343645087368L) + requestStr;
            URL url = new URL(requestStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(StringDecoder.decode(-6256441138872104584L));
            conn.setRequestProperty(StringDecoder.decode(-6256441156051973768L),
                    StringDecoder.decode(-6256441203296614024L));
            // getResponseCode sends the request and waits for the status. A failure here is an
            // IOException and goes to the catch below.
            int responseCode = conn.getResponseCode();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String inputLine;
            StringBuffer content = new StringBuffer();
            // readLine strips line endings, so the buffer holds the body lines joined with no
            // separators.
            while ((inputLine = in.readLine()) != null) {
                content.append(inputLine);
            }
            in.close();

        } catch (IOException e) {
            return;
        }
    }
}
