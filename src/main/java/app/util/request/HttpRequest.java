/*
 * Performs one blocking HTTP GET or POST with form-encoded parameters and returns the body text
 * and a result code in a ResponseResult. For GET, parameters are appended to the URL query. For
 * POST, buildPostData turns them into a body whose length is sent as Content-Length before the
 * body is written. Any exception is caught, and its message becomes the returned text. run is
 * empty, so all the work happens in the static request method.
 */
package app.util.request;

import android.content.Context;
import android.os.Build;

import app.log2.Logger;
import app.util2.NameValuePair;
import app.util2.ResponseResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

public class HttpRequest implements Runnable
{
    public enum HttpMethod
    {
        GET,
        POST
    }

    @Override
    public void run()
    {
    }

    // result codes: 1 = IO error or non-200 response, 2 = other failure, 3 = success
    public static ResponseResult request(
            Context context, HttpMethod method,
            String url, List<NameValuePair> params)
    {
        // Holds the body on success, the exception message on failure, and "" for a non-200 reply;
        // it is also reused as the per-line read variable.
        String response = "";
        // Starting at 2 means any path that never reassigns it returns 2, such as a
        // FileNotFoundException or a non-IO exception.
        int resultCode = 2;
        HttpURLConnection urlConnection = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String postDataParam = "";
        try
        {
            Logger.logInfoMessage("NetRequest: "  + url);

            if (method == HttpMethod.GET)
            {
                if (params != null)
                {
                    // A non-null list always adds "?", even when it is empty; names go in
                    // unencoded, values encoded, and a trailing "&" is kept. For example, [(a,"x
                    // y")] gives "...?a=x+y&".
                    url += "?";

                    for (NameValuePair pair: params) {
                        url += pair.getName() + "=" + URLEncoder.encode(pair.getValue(),"UTF-8") + "&";
                    }
                }
            }

            // A malformed URL throws MalformedURLException, an IOException, so the result code
            // becomes 1.
            URL requestUrl = new URL(url);
            //connect to url

            urlConnection = (HttpURLConnection) requestUrl.openConnection();
            if (method == HttpMethod.GET)
            {
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Accept", "text/plain");
            }
            else
            {
                // The body is built before connecting so its length can be sent. The encoded text
                // is plain ASCII, so getBytes gives the same count as the UTF-8 writer. A null
                // params list throws here and yields code 2.
                postDataParam = buildPostData(params);

                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Length", String.valueOf(postDataParam.getBytes().length));
            }

            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);

            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setRequestProperty("User-Agent", "Connect Android " + Build.VERSION.SDK_INT);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // The connect phase is bounded at 5*1000 = 5000 ms.
            urlConnection.setConnectTimeout(5*1000);
            //start connect
            urlConnection.connect();

            if (method == HttpMethod.POST)
            {
                //send http_parameters
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body can be written only after connect(), because setDoOutput was set
                // earlier.
                writer.write(postDataParam);
                writer.flush();
                writer.close();
                os.close();
            }

            //Receive the response from the server
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                // Any status other than exactly 200, including other 2xx codes, gives code 1 with
                // an empty message.
                resultCode = 1;
            }
            else
            {
                inputStreamReader = new InputStreamReader(urlConnection.getInputStream(), Charset.forName("UTF-8"));
                reader = new BufferedReader(inputStreamReader);
                StringBuffer sb = new StringBuffer();
                // readLine strips line terminators and each line is re-added with "\r\n", so
                // "a\nb" becomes "a\r\nb\r\n".
                while ((response = reader.readLine()) != null)
                    sb.append(response + "\r\n");

                response = sb.toString();
                resultCode = 3;
            }
        }
        catch(FileNotFoundException fnfe) {
            // FileNotFoundException is an IOException but is caught first, so it keeps code 2
            // rather than 1.
            response = fnfe.getLocalizedMessage();
        }
        catch(IOException ioe) {
            response = ioe.getLocalizedMessage();
            resultCode = 1;
        }
        catch (Exception e) {
            response = e.getLocalizedMessage();
        }
        finally
        {
            if (urlConnection != null)
            {
                try { urlConnection.disconnect(); } catch (Exception e) {}
            }
            if (reader != null)
            {
                try { reader.close(); } catch (Exception e) {}
            }
            if (inputStreamReader != null)
            {
                try { inputStreamReader.close();} catch (Exception e) {}
            }
        }

        Logger.logInfoMessage("NetRequest: " + response);

        // The codes 1 to 3 fit in a byte without loss.
        return new ResponseResult(response, (byte) resultCode);
    }

    /**
     * Joins encoded name=value pairs with "&", encoding both parts. For example,
     * [(a,"1"),(b,"x&y")] gives "a=1&b=x%26y", and an empty list gives "".
     */
    private static String buildPostData(List<NameValuePair> params)
    {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for(NameValuePair pair : params)
        {
            // The first flag prevents a leading "&"; every later pair is preceded by one.
            if (first)
                first = false;
            else
                result.append("&");
            try {

                result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                Logger.logErrorMessage("getPostDataString: " + e.getLocalizedMessage());
            }
        }

        Logger.logDebugMessage("getPostDataString: " + result);

        return result.toString();
    }
}
