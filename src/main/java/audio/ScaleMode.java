/*
 * Two scaling choices, FULL and FIT.
 */
package audio;

public enum ScaleMode
{
  FULL, FIT
}
