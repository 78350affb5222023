/*
 * Generic callback interfaces: the IFunc variants return a result from zero, one or two arguments,
 * and the IAction variants return nothing.
 */
package daldalor.model.svi.SoapClientGenerator;

public class Functions {
	public interface IFunc<Res>
	{
		public Res Func() throws Exception;
	}
	
	public interface IFunc1<T,Res>
	{
		public Res Func(T t);
	}
	
	public interface IFunc2<T1, T2, Res>
	{
		public Res Func(T1 t1, T2 t2);
	}
	
	public interface IAction
	{
		public void Action();
	}
	
	public interface IAction1<T>
	{
		public void Action(T t);
	}

}
