#!/usr/bin/perl
# Rewrites resource XML of unpacked AARs (made for aapt2) into something aapt v1 accepts. In place.
# values*/ files:
#   <id name="x"/>                          -> <item type="id" name="x"/>   (aapt1: "Found tag id where item is expected")
#   declare-styleable: duplicate <attr>     -> dropped                       (aapt1: "Attribute ... has already been defined")
#   declare-styleable: <attr format=".." name="android:x"/> -> format dropped (same error: framework attrs have a format)
#   <string>/<item quantity> with 2+ non-positional %s/%d  -> formatted="false" added
#                                            (aapt1: "Multiple substitutions specified in non-positional format")
# other xml (layout, menu, xml, anim, ...):
#   ="@id/x"                                -> ="@+id/x"  (aapt1 rejects forward references to ids declared later)
use strict; use warnings;
local $/;  # slurp
for my $f (@ARGV) {
  open(my $in, '<', $f) or die "$f: $!"; my $x = <$in>; close $in;
  my $o = $x;
  if ($f =~ m{/values[^/]*/[^/]+$}) {
    $x =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $x =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    $x =~ s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($open, $body, $close) = ($1, $2, $3); my %seen;
      $body =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      $body =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      $body =~ s{(\s*<attr\b[^>]*?\bname="([^"]+)"(?:[^>]*/>|.*?</attr>))}{ $seen{$2}++ ? '' : $1 }gse;
      "$open$body$close" }gse;
    $x =~ s{<(string|item)(\s[^>]*)?>(.*?)</\1>}{
      my ($tag, $attrs, $text) = ($1, defined $2 ? $2 : '', $3);
      my $n = () = $text =~ /(?<!%)%(?!%)(?!\d+\$)[-#+ 0,(]*\d*(?:\.\d+)?[a-zA-Z]/g;
      ($n >= 2 && $attrs !~ /formatted=/ && ($tag eq 'string' || $attrs =~ /quantity=/))
        ? "<$tag$attrs formatted=\"false\">$text</$tag>" : "<$tag$attrs>$text</$tag>" }gse;
  } else {
    $x =~ s{="\@id/}{="\@+id/}g;
  }
  if ($x ne $o) { open(my $out, '>', $f) or die "$f: $!"; print $out $x; close $out; }
}
