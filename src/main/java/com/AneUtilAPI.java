package com;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Request and reply XML of the extensions: &lt;root p0="module" p1="function" p2="arg" .../&gt;.
 * Attributes are read by position, so their names p0, p1, ... sort in document order.
 */
public class AneUtilAPI
{
	public static String makeXmlString(String module, String function, Object... args)
	{
		StringBuilder sb = new StringBuilder("<root");
		sb.append(attribute(0, module)).append(attribute(1, function));
		for (int i = 0; i < args.length; i++)
		{
			sb.append(attribute(i + 2, args[i]));
		}
		return sb.append("/>").toString();
	}

	private static String attribute(int index, Object value)
	{
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
		return " p" + index + "=\"" + text + "\"";
	}

	/**
	 * Parses a request. The encoding, when given, names the characters of the string.
	 * A request that can't be read throws IllegalStateException.
	 */
	public static Document stringConvertXML(String xml, String encoding)
	{
		try
		{
			InputSource source = new InputSource(new StringReader(xml));
			if (encoding != null && encoding.length() > 0)
			{
				source.setEncoding(encoding);
			}
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
		} catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
