/*
 * Holds one trigger: a name, a boolean value and a task parameter table, and converts it to and
 * from parameter tables. A single trigger uses the keys jrs.trg_name, jrs.trg_val and
 * jrs.trg_task, with the task nested as a query string through CSUtil. A group of triggers is
 * stored as jrs.trigger0, jrs.trigger1 and so on, each holding one trigger's query string, and
 * getTriggers parses such keys back into objects.
 */
package jet.cs;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * ValueTrigger
 **/
public class ValueTrigger
{
	private String name = null;
	/**
	 * Defaults to true, matching the fallback used when jrs.trg_val is absent.
	 */
	private boolean value = true;
	private Properties task = null;


	/**
	 * 默认构造函数
	 */
	public ValueTrigger()
	{

	}


	/**
	 * 根据query形式的指令创建该对象
	 * @param query
	 */
	public ValueTrigger(String query)
	{
		this(CSUtil.parseQuery(query));
	}


	/**
	 * 根据参数形式的指令创建该对象
	 * @param ht
	 */
	public ValueTrigger(Properties ht)
	{
		this();
		initFromHt(ht);
	}


	/**
	 * 根据参数表设置该对象的各属性
	 * @param ht
	 */
	public void initFromHt(Properties ht)
	{
		if (ht != null)
		{
			String tmpName = (String) ht.get("jrs.trg_name");
			if (tmpName != null)
				name = tmpName;

			// Unlike name and task, value is reassigned on every call, so a table without
			// jrs.trg_val resets it to the true fallback.
			value = CSUtil.getBoolean((String) ht.get("jrs.trg_val"), true);

			String queryStr = (String) ht.get("jrs.trg_task");
			if (queryStr != null)
				task = CSUtil.parseQuery(queryStr);
		}
	}


	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public boolean getValue()
	{
		return value;
	}


	public void setValue(boolean b)
	{
		value = b;
	}


	public Properties getTask()
	{
		return task;
	}


	public void setTask(Properties ht)
	{
		task = ht;
	}


	/**
	 * 将该对象转换为参数形式。
	 * @param ht
	 * @return Hashtable
	 */
	public Properties toProperties(Properties ht)
	{
		Properties ret = ht;
		if (ret == null)
			ret = new Properties();

		// Blank or whitespace-only names are left out rather than written as empty.
		if (name != null && name.trim().length() > 0)
			ret.put("jrs.trg_name", name);

		if (task != null)
		{
			String query = CSUtil.makeNoHeadQuery(task);
			if (query != null && query.trim().length() > 0)
				ret.put("jrs.trg_task", query);
		}

		// Always written, so the returned table is never empty even for a default trigger.
		ret.put("jrs.trg_val", value ? "true" : "false");

		return ret;
	}


	/**
	 * 将该一组ValueTrigger对象转换为参数形式。
	 * @param triggers triggers 一组ValueTrigger对象
	 * @param ht 参数表，输入时可做为null。（如果不为null，则新的参数加到原有参数上）
	 * @return Hashtable
	 */
	public static Properties toProperties(Vector triggers, Properties ht)
	{
		Properties ret = ht;
		if (ret == null)
			ret = new Properties();

		if (triggers != null)
		{
			int len = triggers.size();

			for (int i = 0; i < len; i++)
			{
				Object obj = triggers.elementAt(i);
				if (obj != null && obj instanceof ValueTrigger)
				{
					// The key suffix is the vector index, so skipped elements leave gaps: [t0,
					// null, t2] yields jrs.trigger0 and jrs.trigger2.
					Properties tmp = ((ValueTrigger) obj).toProperties(null);
					String query = CSUtil.makeNoHeadQuery(tmp);
					if (query != null && query.trim().length() > 0)
						ret.put("jrs.trigger" + String.valueOf(i), query);
				}
			}
		}

		return ret;
	}


	/**
	 * 根据ht参数表生成一组ValueTrigger对象。 即配置名称被<b>“jrs.trigger”+序号</b>的参数
	 * @param ht 参数表
	 * @return Vector(ValueTrigger)（ValueTrigger的向量表）
	 */
	public static Vector getTriggers(Properties ht)
	{
		Vector ret = new Vector();

		if (ht != null)
		{
			Enumeration enumeration = ht.keys();
			while (enumeration.hasMoreElements())
			{
                String key = (String) enumeration.nextElement();
				Object value = ht.get(key);

				if (value instanceof String)
				{
					String query = (String) value;
					// Any key with the jrs.trigger prefix matches, and results follow Properties
					// enumeration order rather than the numeric suffix, so the vector order can
					// differ from the original.
					if (key != null && query != null && query.trim().length() > 0 && key.startsWith("jrs.trigger"))
						ret.addElement(new ValueTrigger(query));
				}
			}
		}

		return ret;
	}


	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append("\r\nname=").append(name);
		buf.append("\r\nvalue=").append(value);
		buf.append("\r\ntask=").append(task);

		return buf.toString();
	}

}
