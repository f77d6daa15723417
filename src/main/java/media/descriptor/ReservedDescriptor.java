/*
 * An abstract type registered for tag 0x00 that adds nothing to BaseDescriptor.
 */
package media.descriptor;

@DescriptorTag(tags = 0x00)
public abstract class ReservedDescriptor extends BaseDescriptor {
}
