/*
 * Speed factor applying over a time span.
 */
package audio;

public class SpeedSegment {

	private double speed;
	private long startTime;
	private long endTime;

	public double getSpeed()
	{
		return this.speed;
	}

	/**
	 * The bounds are stored 1000 times coarser than time and are exclusive, e.g. start 2 and end 5
	 * accept 3000 but not 2000.
	 */
	public boolean containsTime(long time)
	{
		return (time > this.startTime * 1000L) && (time < this.endTime * 1000L);
	}

	@Override
	public String toString()
	{
		return "speed : " + this.speed + " time : [" + this.startTime + "-" + this.endTime + "]";
	}
}
