/*
 * Checks CoordinateMapper's linear mapping between a pixel range (first two arguments) and a value
 * range (last two), in both directions, with clamping and reversed ranges.
 */
package solvevia.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinateMapperTest {

  @Test
  public void mapsBothWaysAndClampsOutside() {
    CoordinateMapper mapper = new CoordinateMapper(100, 300, 0, 10);
    // 2.5 is a quarter of 0..10, so it maps to a quarter of 100..300, which is 150.
    assertEquals(150, mapper.toPixel(2.5), 1e-9);
    assertEquals(2.5, mapper.toValue(150), 1e-9);
    // 99 lies past 10 and clamps to pixel 300, while pixel 50 lies below 100 and clamps to value
    // 0.
    assertEquals(300, mapper.toPixel(99), 1e-9);
    assertEquals(0, mapper.toValue(50), 1e-9);
  }

  @Test
  public void mapsAReversedValueRange() {
    CoordinateMapper mapper = new CoordinateMapper(0, 100, 10, 0);
    // Reversed: 2.5 is 75% of the way from 10 down to 0.
    assertEquals(75, mapper.toPixel(2.5), 1e-9);
    assertEquals(7.5, mapper.toValue(25), 1e-9);
    assertEquals(0, mapper.toValue(200), 1e-9);
    // Outside the range a value clamps to the pixel end of the nearer value end.
    assertEquals(100, mapper.toPixel(-5), 1e-9);
    assertEquals(0, mapper.toPixel(15), 1e-9);
  }

  @Test(expected = IllegalArgumentException.class)
  public void refusesAnEmptyPixelRange() {
    // Equal pixel ends leave zero width, which the constructor rejects.
    new CoordinateMapper(5, 5, 0, 1);
  }
}
