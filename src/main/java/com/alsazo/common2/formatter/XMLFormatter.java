/*
 * Serializes an object graph into an XML string without attributes and returns it either as text
 * or as UTF-8 bytes. format dispatches on the value's kind. Annotated classes go through
 * objectToXML using the getters cached by FormatterUtil, FormatSupport objects are turned into
 * maps, and maps, collections and scalars each have their own branch. The nested helpers call
 * format again for each child. The wrapping tag names and the XML declaration are set through the
 * setters.
 */
package com.alsazo.common2.formatter;

import com.alsazo.common2.annotation.IdhFormatter;
import com.alsazo.common2.support.FormatSupport;
import com.alsazo.common2.support.LoadLazySupport;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class XMLFormatter implements BaseFormatter {
	
	private String contentType = "text/xml";
	private String objectTag = "object";
	private String collectionTag = "collection";
	/**
	 * When true, the XML declaration is prepended to non-empty results.
	 */
	private Boolean printVersion = false;
	
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	@Override
	public String getContentType(){
		return this.contentType;
	}
	
	public String getObjectTag() {
		return objectTag;
	}
	
	public void setObjectTag(String objectTag) {
		this.objectTag = objectTag;
	}
	
	public String getCollectionTag() {
		return collectionTag;
	}
	
	public void setCollectionTag(String collectionTag) {
		this.collectionTag = collectionTag;
	}
	
	public Boolean getPrintVersion() {
		return printVersion;
	}
	
	public void setPrintVersion(Boolean printVersion) {
		this.printVersion = printVersion;
	}
	
	@Override
	public String getResultAsString(Object data) throws Exception {
		// Null input gives an empty string, so getResultAsByteArray returns an empty array for it.
		if (data == null) {
			return "";
		}
		// The root is formatted with its wrapping tag and with no field filter.
		return (printVersion ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" : "") + format(data, true, null);
	}

	@Override
	public byte[] getResultAsByteArray(Object data) throws Exception {
		String str = getResultAsString(data);
		if (str == null) {
			return null;
		}
		return str.getBytes(StandardCharsets.UTF_8);
	}
	
	/**
	 * Emits one element per cached getter whose value is non-null. It returns "" for classes that
	 * have no ClassFormatter.
	 */
	private String objectToXML(Object obj, List<String> fields) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		ClassFormatter classFormatter = FormatterUtil.getClassFormatter(obj.getClass());
		if (classFormatter == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		Map<String, MethodFormatter> member = classFormatter.getMember();
		// list field
		boolean hasFields = fields != null && fields.size() != 0;
		for (String key : member.keySet()) {
			// filter field
			if (hasFields && !fields.contains(key)) {
				continue;
			}
			
			// lazy load
			boolean invoke = true;
			MethodFormatter methodFormatter = member.get(key);
			// A lazy member is skipped only when the object implements LoadLazySupport and reports
			// that it is not yet loaded. On other objects it is always invoked.
			if (obj instanceof LoadLazySupport) {
				if (methodFormatter.isLazy()) {
					invoke = ((LoadLazySupport)obj).isLazyLoaded();
				}
			}
			
			if (!invoke) {
				continue;
			} 
			
			// This lets public getters declared in non-public classes be invoked by reflection.
			methodFormatter.getMethod().setAccessible(true);
			Object val = methodFormatter.getMethod().invoke(obj);
			if (val != null) {
				// "/" is not valid in XML names, so "a/b" becomes the tag "a_slash_b".
				String tag = key.replace("/", "_slash_");
				// The child is written without its own wrapper, and the getter's annotated field
				// list limits which of its members appear.
				sb.append("<").append(tag).append(">").append(format(val, false, methodFormatter.getFields())).append("</").append(tag).append(">");
			}
		}
		return sb.toString();
	}
	
	@SuppressWarnings("rawtypes")
	private String mapToXML(Map map, List<String> fields) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		StringBuilder sb = new StringBuilder();
		if (map != null) {
			for (Object key : map.keySet()) {
				Object val = map.get(key);
				if (val != null) {
					// The key is turned into a string by concatenation, so a null key becomes the
					// tag "null". Entries with null values are dropped.
					String tag = (key + "").replace("/", "_slash_"); 
					sb.append("<").append(tag).append(">").append(format(val, false, fields)).append("</").append(tag).append(">");
				}
			}
		}
		return sb.toString();
	}
	
	@SuppressWarnings("rawtypes")
	private String collectionToXML(Collection col, List<String> fields) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		StringBuilder sb = new StringBuilder();
		if (col != null) {
			for (Object val : col) {
				if (val != null) {
					// Each element keeps its wrapper, so a list of "a" and "b" gives
					// <object>a</object><object>b</object>.
					sb.append(format(val, true, fields));
				}
			}
		}
		return sb.toString();
	}
	
	@SuppressWarnings("rawtypes")
	private String format(Object data, boolean addTag, List<String> fields) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		StringBuilder sb = new StringBuilder();
		// The class is refined first so the annotation of a proxy's base class is found.
		Class<?> clazz = FormatterUtil.refineClass(data.getClass());
		
		IdhFormatter idhFormatter = clazz.getAnnotation(IdhFormatter.class);
		if (idhFormatter != null) {
			String str = objectToXML(data, fields);
			// An object with no non-null members produces nothing at all, not even an empty tag.
			if (str.length() != 0) {
				String fVal = idhFormatter.value().trim();
				if (addTag) {
					if (!"".equals(fVal)) {
						sb.append("<").append(fVal).append(">").append(str).append("</").append(fVal).append(">");
					} else {
						sb.append("<").append(objectTag).append(">").append(str).append("</").append(objectTag).append(">");
					}
				} else {
					sb.append(str);
				}
			}
		} else if (data instanceof FormatSupport) {
			FormatSupport fs = (FormatSupport)data;
			// The map is formatted without any field filter and cleared afterwards, so toFormatMap
			// must return a map the caller may modify.
			Map map = fs.toFormatMap();
			String str = format(map, addTag, null);
			sb.append(str);
			map.clear();
		} else if (data instanceof Map) {
			Map map = (Map)data;
			int size = map != null ? map.size() : 0;
			String str = mapToXML(map, fields);
				
			// A map with more than one entry is wrapped: {a=1, b=2} gives
			// <object><a>1</a><b>2</b></object>. A map with one entry, such as {a=1}, gives just
			// <a>1</a>.
			if (addTag && size > 1) {
				sb.append("<").append(objectTag).append(">").append(str).append("</").append(objectTag).append(">");
			} else {
				sb.append(str);
			}
		} else if (data instanceof Collection) {
			String str = collectionToXML((Collection)data, fields);
			if (addTag) {
				sb.append("<").append(collectionTag).append(">").append(str).append("</").append(collectionTag).append(">");
			} else {
				sb.append(str);
			}
		} else {
			if (addTag) {
				sb.append("<").append(objectTag).append(">");
			}
			// Dates are written as epoch milliseconds, enums by name, and booleans as 1 or 0.
			if (data instanceof Date) {
				sb.append(((Date)data).getTime());
			} else if (data instanceof Enum) {
				sb.append(((Enum)data).name());
			} else if (data instanceof Boolean) {
				sb.append(((Boolean)data ? 1 : 0));
			} else {
				// "&" is replaced first; otherwise the "&" inside "&lt;" and "&gt;" would be
				// escaped a second time.
				sb.append(data instanceof String ? ((String)data).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : data);
			}
			if (addTag) {
				sb.append("</").append(objectTag).append(">");
			}
		}
		
		return sb.toString();
	}
	
}
